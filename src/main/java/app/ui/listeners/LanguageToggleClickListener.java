package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.LanguageActivity;

/**
 * Toggles one language in the shared selection and keeps its check icon in step.
 */
public final class LanguageToggleClickListener implements View.OnClickListener {
    public final LanguageActivity.LanguageAdapter holder;
    public final LanguageActivity.Language language;
    public final LanguageActivity.LanguageViewHolder checkIconHolder;

    public LanguageToggleClickListener(LanguageActivity.LanguageAdapter h, LanguageActivity.Language l, LanguageActivity.LanguageViewHolder e) {
        this.holder = h;
        this.language = l;
        this.checkIconHolder = e;
    }

    @Override
    public final void onClick(View v) {
        LanguageActivity.LanguageAdapter h = this.holder;
        LanguageActivity.Language l = this.language;
        LanguageActivity.LanguageViewHolder e = this.checkIconHolder;
        String code = l.code;
        // This is the same set that LanguageSaveListener stores, so toggles here decide what gets
        // saved.
        if (h.activity.selection.languages.contains(code)) {
            h.activity.selection.languages.remove(code);
            // GONE after removal and VISIBLE after adding, so the icon always mirrors set
            // membership.
            e.check.setVisibility(View.GONE);
        }
        else{
            h.activity.selection.languages.add(code);
            e.check.setVisibility(View.VISIBLE);
        }

    }
}
