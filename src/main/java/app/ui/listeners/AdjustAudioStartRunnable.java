/*
 * Starts the activity's player when run; the player field is read at run time, not at
 * construction, so it must be non-null by then.
 */
package app.ui.listeners;

import com.allaza.selsarex.activities.AdjustAudioActivity;

public final class AdjustAudioStartRunnable implements Runnable {
    public final AdjustAudioActivity activity;

    public AdjustAudioStartRunnable(final AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.player.start();
    }
}
