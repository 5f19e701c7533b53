/*
 * Opens the followers screen for the shown user, with following() choosing which list;
 * FollowedClickListener overrides it to list followed users.
 */
package app.main.core.ui;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.fragments.ProfileFragment;

/** The followers count: opens the list of the shown user's followers. */
public class ClipsFollowersClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ClipsFollowersClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    /** True for the users the shown user follows. */
    boolean following() {
        // False here picks the followers list.
        return false;
    }

    @Override
    public void onClick(View v) {
        User user = fragment.profileViewModel.userData.getValue();
        // Taps before the profile loads do nothing.
        if (user == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("user", user.id);
        // For user id 7 this class sends user=7 and following=false; FollowedClickListener sends
        // following=true.
        args.putBoolean("following", following());
        NavHostFragment.findNavController(fragment).navigate(R.id.fragment_followers, args);
    }
}
