/*
 * Applies a live-data volume value to the adjust-audio screen's video player, dividing by 100 for
 * both channels.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.allaza.selsarex.activities.AdjustAudioActivity;

public final class PlayerVolumeObserver implements Observer {

    public final AdjustAudioActivity activity;

    public PlayerVolumeObserver(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        Float volume = (Float) value;
        // No null check is made here, so videoPlayer must exist before any value arrives.
        activity.videoPlayer.setVolume(volume / 100.0F, volume / 100.0F);
    }

}
