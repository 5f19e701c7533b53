/*
 * Routes each item of the profile's overflow menu to its screen or action. Most items navigate
 * from the profile fragment's nav controller; drafts open a picker dialog, sharing goes through
 * MainActivity with the loaded user, and report reuses the report button's handler.
 */
package app.main.core.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.navigation.fragment.NavHostFragment;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.fragments.ProfileFragment;

/** The profile's overflow menu items. */
public final class ProfileMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ProfileFragment fragment;

    public ProfileMenuItemClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.edit_profile) {
            NavHostFragment.findNavController(fragment).navigate(R.id.fragment_edit_profile);
        } else if (id == R.id.drafts) {
            // Drafts are read from the database here, on the main thread, before the picker shows
            // or a toast says there are none.
            DraftPickListener.show(fragment);
        } else if (id == R.id.request_verification) {
            NavHostFragment.findNavController(fragment).navigate(R.id.fragment_request_verification);
        } else if (id == R.id.scan_qr) {
            NavHostFragment.findNavController(fragment).navigate(R.id.fragment_scan_qr);
        } else if (id == R.id.settings) {
            // The settings item opens the about screen, whose list is the settings list.
            NavHostFragment.findNavController(fragment).navigate(R.id.fragment_about);
        } else if (id == R.id.conversations) {
            NavHostFragment.findNavController(fragment).navigate(R.id.fragment_threads);
        } else if (id == R.id.share_profile) {
            ((MainActivity) fragment.requireActivity()).openProfileShareSheet(fragment.profileViewModel.userData.getValue());
        } else if (id == R.id.report) {
            // Called directly, with no view, instead of from a tap.
            new ReportClickListener(fragment).onClick(null);
        } else {
            // False tells the menu this item was not handled here.
            return false;
        }
        return true;
    }
}
