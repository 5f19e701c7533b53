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
    AdjustAudioActivity activity = this.activity;
    // When r0() is true a click calls z0(false); otherwise it goes through play().
    if (activity.player.r0()) {
      activity.player.z0(false);
    } else {
      activity.play();
    }
  }
}
