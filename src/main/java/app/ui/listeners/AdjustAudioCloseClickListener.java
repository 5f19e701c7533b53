/*
 * Closes the owning AdjustAudioActivity when the attached view is clicked, by calling finish() on
 * the activity given to the constructor.
 */
package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.AdjustAudioActivity;

public final class AdjustAudioCloseClickListener implements View.OnClickListener {
    public final AdjustAudioActivity activity;

    public AdjustAudioCloseClickListener(final AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
