package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.fragments.ProfileFragment;

public final class ProfileMessageClickListener implements View.OnClickListener {
  public final ProfileFragment fragment;

  public ProfileMessageClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Does nothing until the profile user has loaded. After that it opens a "user" chat, or asks for
   * login when logged out.
   */
  @Override public final void onClick(View v) {
    User user = fragment.profileViewModel.userData.getValue();
    if (user != null) {
      boolean loggedIn = fragment.mainViewModel.isLoggedIn();
      MainActivity activity = (MainActivity) fragment.requireActivity();
      if (loggedIn) {
        activity.openChat("user", user.id);
      } else {
        activity.showSignInSheet();
      }
    }
  }
}
