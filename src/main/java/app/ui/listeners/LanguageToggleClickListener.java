/*
 * Click handler for one language row that toggles that row's code in the activity's selection set
 * and keeps the row's check icon in step with it.
 */
package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.LanguageActivity;

public final class LanguageToggleClickListener implements View.OnClickListener {
    public final LanguageActivity.LanguageAdapter adapter;
    public final LanguageActivity.Language language;
    public final LanguageActivity.LanguageViewHolder checkIconHolder;

    public LanguageToggleClickListener(LanguageActivity.LanguageAdapter adapter, LanguageActivity.Language language, LanguageActivity.LanguageViewHolder viewHolder) {
        this.adapter = adapter;
        this.language = language;
        this.checkIconHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        String code = language.code;
        // Membership decides the direction: a present code is removed and its check hidden,
        // otherwise it is added and shown, so two taps on one row leave the set as before.
        if (adapter.activity.selection.languages.contains(code)) {
            adapter.activity.selection.languages.remove(code);
            checkIconHolder.check.setVisibility(View.GONE);
        }
        else{
            adapter.activity.selection.languages.add(code);
            checkIconHolder.check.setVisibility(View.VISIBLE);
        }

    }
}
