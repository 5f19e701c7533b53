/*
 * Sets the given view to GONE when run, taking it out of layout.
 */
package app.ui.listeners;

import android.view.View;

public final class HideViewRunnable implements Runnable {
  public final View view;

  public HideViewRunnable(View view) {
    this.view = view;
  }

  @Override
  public final void run() {
    view.setVisibility(View.GONE);
  }
}
