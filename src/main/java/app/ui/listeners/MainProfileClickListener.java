/*
 * Handles the profile button in MainActivity: signed-in users are navigated to their own profile
 * through action_show_profile_self, and anyone else gets the sign-in sheet.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

public final class MainProfileClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final NavController navController;

    public MainProfileClickListener(final MainActivity activity, final NavController navController) {
        this.activity = activity;
        this.navController = navController;
    }

    @Override
    public final void onClick(final View v) {
        // Login state is checked on each click, so signing in or out later needs no new listener.
        if (activity.viewModel.isLoggedIn()) {
            navController.navigate(new ActionOnlyNavDirections(R.id.action_show_profile_self));
        } else {
            activity.showSignInSheet();
        }
    }
}
