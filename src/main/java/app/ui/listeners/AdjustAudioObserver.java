/*
 * Re-applies the activity's audio settings whenever the observed value changes, and during
 * playback restarts the preview after 250 ms.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import com.allaza.selsarex.activities.AdjustAudioActivity;

public final class AdjustAudioObserver implements Observer<Object> {
    public final AdjustAudioActivity activity;

    @Override
    public final void onChanged(Object value) {
        activity.refreshAudio();
        if (activity.player.playing) {
            // Removing the callback before posting keeps one pending preview, so rapid changes
            // restart it only 250 ms after the last one.
            activity.handler.removeCallbacks(activity.previewRunnable);
            activity.handler.postDelayed(activity.previewRunnable, 250);
        }
    }

    public AdjustAudioObserver(AdjustAudioActivity adjustAudioActivity) {
        this.activity = adjustAudioActivity;
    }
}
