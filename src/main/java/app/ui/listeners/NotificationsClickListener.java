/*
 * Opens the notifications screen through the navigation controller when the view model reports a
 * signed-in user, and otherwise shows the sign-in sheet, so a guest gets a prompt instead of the
 * screen.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

public final class NotificationsClickListener implements View.OnClickListener {

	public final MainActivity activity;

	public final NavController navController;

	public NotificationsClickListener(MainActivity activity, NavController navController) {
		this.activity = activity;
		this.navController = navController;
	}

	@Override
	public final void onClick(View view) {
		// Notifications need a signed-in user
		if (activity.viewModel.isLoggedIn()) {
			navController.navigate(new ActionOnlyNavDirections(R.id.action_show_notifications));
		} else {
			activity.showSignInSheet();
		}
	}

}
