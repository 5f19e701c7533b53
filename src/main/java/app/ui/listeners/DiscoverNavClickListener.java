/*
 * Click handler that opens the discover destination by navigating the held NavController along
 * action_show_discover; a new directions object is built on each click and the clicked view is
 * ignored.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.NavController;

import com.allaza.selsarex.R;

public final class DiscoverNavClickListener implements View.OnClickListener {
    public final NavController navController;

    public DiscoverNavClickListener(NavController navController) { this.navController = navController; }

    @Override
    public final void onClick(View v) {
        navController.navigate(new androidx.navigation.ActionOnlyNavDirections(R.id.action_show_discover));
    }
}
