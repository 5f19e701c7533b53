/*
 * Shows a count in a badge text view, capped as 99+, and takes the badge out of layout when the
 * count is not positive.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class BadgeCountObserver implements Observer {
  public final TextView badgeView;

  public BadgeCountObserver(TextView badgeView) {
    this.badgeView = badgeView;
  }

  @Override
  public final void onChanged(Object value) {
    Integer count = (Integer) value;
    // Counts above 99 show as 99+.
    if (count > 99) {
      count = 99;
    }
    int visibility;
    if (count > 0) {
      // The original value decides the suffix: 150 shows 99+, and 42 shows 42.
      badgeView.setText(((Integer) value) > 99 ? count + "+" : String.valueOf(count));
      visibility = View.VISIBLE;
    } else {
      // Zero or less hides the badge.
      visibility = View.GONE;
    }
    badgeView.setVisibility(visibility);
  }
}
