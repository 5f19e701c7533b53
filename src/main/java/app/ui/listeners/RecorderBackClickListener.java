/*
 * Handles back in RecorderActivity: with no recorded clips the activity finishes at once;
 * otherwise it calls showDiscardDialog() instead of finishing.
 */
package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.RecorderActivity;

public final class RecorderBackClickListener implements View.OnClickListener {
    public final RecorderActivity activity;

    public RecorderBackClickListener(final RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (activity.recording.clips.isEmpty()) {
            activity.finish();
        } else {
            activity.showDiscardDialog();
        }
    }
}
