package app.main.core.ui;

import com.allaza.selsarex.fragments.NotificationsFragment;

/** The own profile's activity tab: the user's notifications, as on the notifications screen. */
public final class ActivityFragment extends NotificationsFragment {
}
