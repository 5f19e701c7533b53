package app.ui.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class BadgeCountObserver implements Observer {
  public final TextView badgeView;

  public BadgeCountObserver(TextView badgeView) {
    this.badgeView = badgeView;
  }

  @Override
  public final void onChanged(Object arg0) {
    TextView badgeView = this.badgeView;
    Integer count = (Integer) arg0;
    // Counts above 99 show as 99+.
    if (count.intValue() > 99) {
      count = 99;
    }
    int visibility;
    if (count.intValue() > 0) {
      badgeView.setText(((Integer) arg0).intValue() > 99 ? count + "+" : String.valueOf(count));
      visibility = 0;
    } else {
      // Zero or less hides the badge (GONE); visibility 0 above is VISIBLE.
      visibility = 8;
    }
    badgeView.setVisibility(visibility);
  }
}
