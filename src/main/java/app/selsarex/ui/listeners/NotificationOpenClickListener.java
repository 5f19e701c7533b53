/*
 * Click handler bound to one notification row. It hands the notification and the adapter's
 * fragment to NotificationsFragment.handleNotificationClick, which decides what opening it does;
 * the tapped view is not used.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.data.models.Notification;
import com.allaza.selsarex.fragments.NotificationsFragment;

public final class NotificationOpenClickListener implements View.OnClickListener {
    public final NotificationsFragment.NotificationsAdapter owner;
    public final Notification notification;

    public NotificationOpenClickListener(final NotificationsFragment.NotificationsAdapter owner, final Notification notification) {
        this.owner = owner;
        this.notification = notification;
    }

    @Override
    public final void onClick(final View v) {
        NotificationsFragment.handleNotificationClick(owner.fragment, notification);
    }
}
