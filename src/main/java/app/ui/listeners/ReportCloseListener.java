/*
 * Finishes the report activity on click and ignores which view was clicked, so it can sit on any
 * close control.
 */
package app.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.ReportActivity;

public final class ReportCloseListener implements View.OnClickListener {
  public final ReportActivity activity;

  public ReportCloseListener(ReportActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
