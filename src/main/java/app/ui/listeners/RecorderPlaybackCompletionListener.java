package app.ui.listeners;

import android.media.MediaPlayer;

import com.allaza.selsarex.activities.RecorderActivity;

public final class RecorderPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecorderActivity activity;

    public RecorderPlaybackCompletionListener(final RecorderActivity activity) {
        this.activity = activity;
    }

    /**
     * Releases the player and drops the activity's reference once playback ends; nothing else is
     * reset here.
     */
    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        activity.mediaPlayer = null;
    }
}
