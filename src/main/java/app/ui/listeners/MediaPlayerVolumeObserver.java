/*
 * Applies a volume value from live data to the adjust-audio screen's audio player, dividing it by
 * 100 for MediaPlayer, so 50 becomes 0.5.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import androidx.lifecycle.Observer;

import com.allaza.selsarex.activities.AdjustAudioActivity;

public final class MediaPlayerVolumeObserver implements Observer {

    public final AdjustAudioActivity activity;

    public MediaPlayerVolumeObserver(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        Float volume = (Float) value;
        MediaPlayer player = activity.audioPlayer;
        // The player may not be ready yet
        if (player != null) {
            // The same gain goes to the left and right channels, so balance is unchanged.
            player.setVolume(volume / 100.0F, volume / 100.0F);
        }
    }

}
