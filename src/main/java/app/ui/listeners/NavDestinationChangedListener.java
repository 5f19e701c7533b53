/*
 * Reacts to each navigation change in MainActivity in three steps. It refreshes notifications when
 * the screen directly beneath the new destination in the back stack is the notifications screen
 * and the user is logged in. It tints the four bottom-bar buttons, highlighting the one for the
 * current destination. In fullscreen mode it then sizes the content view: the two player screens
 * fill the whole parent with a transparent navigation bar, and every other screen sits between the
 * top edge and the toolbar with a solid bar colour.
 */
package app.ui.listeners;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.widget.ImageViewCompat;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

import java.util.Iterator;

public final class NavDestinationChangedListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;
    public final NavController navController;
    public final ImageButton playerButton;
    public final int selectedColor;
    public final int unselectedColor;
    public final ImageButton discoverButton;
    public final ImageButton notificationsButton;
    public final ImageButton profileButton;
    /**
     * When false, only the notification refresh and tints run, and the layout is never touched.
     */
    public final boolean fullscreen;
    /**
     * The parent is expected to be a RelativeLayout that also holds R.id.toolbar, since
     * RelativeLayout params with an ABOVE rule naming it are applied here.
     */
    public final View contentView;
    public final View navBarView;

    public NavDestinationChangedListener(final MainActivity activity, final NavController navController, final ImageButton playerButton, final int selectedColor, final int unselectedColor, final ImageButton discoverButton, final ImageButton notificationsButton, final ImageButton profileButton, final boolean fullscreen, final View contentView, final View navBarView) {
        this.activity = activity;
        this.navController = navController;
        this.playerButton = playerButton;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.discoverButton = discoverButton;
        this.notificationsButton = notificationsButton;
        this.profileButton = profileButton;
        this.fullscreen = fullscreen;
        this.contentView = contentView;
        this.navBarView = navBarView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onDestinationChanged(final NavController controller, final NavDestination destination, final Bundle args) {
        // Skip the current entry and find the previous non-graph destination.
        final Iterator<NavBackStackEntry> iterator = navController.getBackStack().descendingIterator();
        // The top entry is the destination just reached, so it is skipped; an empty stack skips
        // the loop as well.
        if (iterator.hasNext()) {
            iterator.next();
        }
        while (iterator.hasNext()) {
            final NavBackStackEntry entry = iterator.next();
            // NavGraph entries are containers, not screens, so they are passed over. The loop
            // stops at the first real screen whether or not it matched. Example: stack [graph,
            // notifications, profile] on reaching profile skips profile, finds notifications and
            // refreshes when logged in.
            if (!(entry.getDestination() instanceof NavGraph)) {
                if (entry.getDestination().getId() == R.id.fragment_notifications && activity.viewModel.isLoggedIn()) {
                    activity.refreshNotifications();
                }
                break;
            }
        }

        // At most one button gets selectedColor; any other destination, fragment_player_slider
        // included, leaves all four unselected.
        ImageViewCompat.setImageTintList(
                playerButton,
                ColorStateList.valueOf(destination.getId() == R.id.fragment_player_tabs ? selectedColor : unselectedColor)
        );
        ImageViewCompat.setImageTintList(
                discoverButton,
                ColorStateList.valueOf(destination.getId() == R.id.fragment_discover ? selectedColor : unselectedColor)
        );
        ImageViewCompat.setImageTintList(
                notificationsButton,
                ColorStateList.valueOf(destination.getId() == R.id.fragment_notifications ? selectedColor : unselectedColor)
        );
        ImageViewCompat.setImageTintList(
                profileButton,
                ColorStateList.valueOf(destination.getId() == R.id.fragment_profile ? selectedColor : unselectedColor)
        );

        boolean matchParent =
                destination.getId() == R.id.fragment_player_slider ||
                        destination.getId() == R.id.fragment_player_tabs;
        // Both player screens in fullscreen get content spanning the whole parent, and the
        // navigation bar background becomes transparent.
        if (matchParent && fullscreen) {
            contentView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            ));

            navBarView.setBackgroundResource(android.R.color.transparent);
        } else if (!fullscreen) {
            // The return skips only the layout change; the tints above have already been applied.
            return;
        } else {
            // A height of 0 with ALIGN_PARENT_TOP and ABOVE toolbar lets RelativeLayout stretch
            // the content from the top edge down to the toolbar's top.
            final RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    0
            );
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            contentParams.addRule(RelativeLayout.ABOVE, R.id.toolbar);
            contentView.setLayoutParams(contentParams);

            // Restores the solid bar colour left transparent by a previous player screen.
            navBarView.setBackgroundResource(R.color.colorNavigationBar);
        }
    }
}
