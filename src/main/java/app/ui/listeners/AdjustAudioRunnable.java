/*
 * Wraps the adjust-audio activity's updateProgress call in a Runnable so it can be scheduled; each
 * run makes exactly one call.
 */
package app.ui.listeners;

import com.allaza.selsarex.activities.AdjustAudioActivity;

public final class AdjustAudioRunnable implements Runnable {
    public final AdjustAudioActivity activity;

    public AdjustAudioRunnable(AdjustAudioActivity activity) { this.activity = activity; }

    @Override
    public final void run() {
        this.activity.updateProgress();
    }
}
