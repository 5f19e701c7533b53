/*
 * On click, stops the given countdown so no further tick or finish callback runs, then takes the
 * given view out of layout.
 */
package app.ui.listeners;

import android.os.CountDownTimer;
import android.view.View;

public final class CancelTimerClickListener implements View.OnClickListener {
  public final CountDownTimer timer;
  public final View view;

  public CancelTimerClickListener(CountDownTimer timer, View view) {
    this.timer = timer;
    this.view = view;
  }

  @Override
  public final void onClick(View v) {
    timer.cancel();
    view.setVisibility(View.GONE);
  }
}
