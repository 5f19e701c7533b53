/*
 * Tapping a notification row marks it read and then opens the profile of the user it refers to.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Notification;
import com.allaza.selsarex.fragments.NotificationsFragment;

public final class NotificationClickListener implements View.OnClickListener {
  public final NotificationsFragment.NotificationsAdapter parent;
  public final Notification notification;

  public NotificationClickListener(NotificationsFragment.NotificationsAdapter parent,
      Notification notification) {
    this.parent = parent;
    this.notification = notification;
  }

  @Override public final void onClick(View v) {
    // The read marking is requested before navigation, and both steps go through the adapter's
    // fragment.
    NotificationsFragment.markAsRead(parent.fragment, notification);
    ((MainActivity) parent.fragment.requireActivity()).openProfile(notification.user.id);
  }
}
