/*
 * Runnable that starts the adjust-audio screen's video player, so the start can be posted and run
 * later.
 */
package app.ui.listeners;

import com.allaza.selsarex.activities.AdjustAudioActivity;

public final class PlayerStartRunnable implements Runnable {

    public final AdjustAudioActivity activity;

    public PlayerStartRunnable(AdjustAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.videoPlayer.start();
    }

}
