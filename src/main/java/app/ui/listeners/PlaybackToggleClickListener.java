package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.AdjustAudioActivity;

public final class PlaybackToggleClickListener implements View.OnClickListener {
  public final AdjustAudioActivity activity;

  public PlaybackToggleClickListener(AdjustAudioActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // While the preview plays a click pauses it; otherwise it goes through play().
    if (activity.player.playing) {
      activity.player.pause();
    } else {
      activity.play();
    }
  }
}
