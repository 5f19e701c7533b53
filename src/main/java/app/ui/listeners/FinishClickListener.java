/*
 * Closes the suggestions screen on tap by finishing the activity, which returns to the screen
 * beneath it in the back stack.
 */
package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.SuggestionsActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final SuggestionsActivity activity;

    public FinishClickListener(SuggestionsActivity suggestionsActivity) {
        this.activity = suggestionsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
