/*
 * Reacts to its observed value by refreshing the activity's audio and, if the player is playing,
 * rescheduling the preview runnable.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import com.allaza.selsarex.activities.AdjustAudioActivity;

public final class AdjustAudioProgressObserver implements Observer<Object> {
    public final AdjustAudioActivity activity;

    @Override
    public final void onChanged(Object value) {
        activity.refreshAudio();
        if (activity.player.playing) {
            // Dropping the pending callback first means a burst of changes yields one preview run,
            // 250 ms after the last change.
            activity.handler.removeCallbacks(activity.previewRunnable);
            activity.handler.postDelayed(activity.previewRunnable, 250);
        }
    }

    public AdjustAudioProgressObserver(AdjustAudioActivity adjustAudioActivity) {
        this.activity = adjustAudioActivity;
    }
}
