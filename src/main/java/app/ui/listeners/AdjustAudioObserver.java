package app.ui.listeners;

import androidx.lifecycle.Observer;
import com.allaza.selsarex.activities.AdjustAudioActivity;

/**
 * Refreshes audio settings and restarts the preview when they change.
 */
public final class AdjustAudioObserver implements Observer<Object> {
    public final AdjustAudioActivity activity;

    @Override
    public final void onChanged(Object obj) {
        AdjustAudioActivity adjustAudioActivity = this.activity;
        adjustAudioActivity.refreshAudio();
        if (adjustAudioActivity.player.playing) {
            // Removing the pending preview first means quick successive changes post only one
            // preview, 250 ms after the last change.
            adjustAudioActivity.handler.removeCallbacks(adjustAudioActivity.previewRunnable);
            adjustAudioActivity.handler.postDelayed(adjustAudioActivity.previewRunnable, 250);
        }
    }

    public AdjustAudioObserver(AdjustAudioActivity adjustAudioActivity) {
        this.activity = adjustAudioActivity;
    }
}
