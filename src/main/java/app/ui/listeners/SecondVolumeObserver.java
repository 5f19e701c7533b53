package app.ui.listeners;

import android.media.MediaPlayer;

import androidx.lifecycle.Observer;

import com.allaza.selsarex.activities.AdjustAudioActivity;

/**
 * Applies a Float volume percentage to the second (song) player, if there is one.
 */
public final class SecondVolumeObserver implements Observer<Float> {

    public final AdjustAudioActivity activity;

    public SecondVolumeObserver(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Float volume) {
        // Null when there is no second player; the volume change is then dropped.
        MediaPlayer player = activity.secondAudioPlayer;
        if (player != null) {
            // The percentage goes to the player's 0..1 scale, the same on both channels, e.g. 50
            // gives 0.5.
            player.setVolume(volume / 100.0F, volume / 100.0F);
        }
    }

}
