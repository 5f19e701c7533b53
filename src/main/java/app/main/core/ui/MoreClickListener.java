/*
 * Click handler that opens a popup menu anchored on the tapped view. It picks the menu from the
 * profile user currently held in the fragment's view model and routes item taps to
 * ProfileMenuItemClickListener.
 */
package app.main.core.ui;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.fragments.ProfileFragment;

public final class MoreClickListener implements View.OnClickListener {
    public final ProfileFragment profileFragment;

    public MoreClickListener(final ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public final void onClick(final View v) {
        final ProfileFragment fragment = profileFragment;
        final User user = fragment.profileViewModel.userData.getValue();

        final int menuId;
        // A null user, or another person's profile, gets the guest menu; the own profile picks one
        // of two menus by its verified flag.
        if (user != null && user.me) {
            if (user.verified) {
                menuId = R.menu.auth_profile_menu_verified;
            } else {
                menuId = R.menu.auth_profile_menu;
            }
        } else {
            menuId = R.menu.guest_profile_menu;
        }

        final PopupMenu popupMenu = new PopupMenu(fragment.requireContext(), v);
        popupMenu.getMenuInflater().inflate(menuId, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ProfileMenuItemClickListener(fragment));
        popupMenu.show();
    }
}
