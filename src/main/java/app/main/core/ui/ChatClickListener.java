/*
 * Starts a chat with the profile's user for a signed-in viewer, and shows a guest the sign-in
 * sheet instead.
 */
package app.main.core.ui;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.fragments.ProfileFragment;

public final class ChatClickListener implements View.OnClickListener {
  public final ProfileFragment fragment;

  public ChatClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(View v) {
    User user = fragment.profileViewModel.userData.getValue();
    // Taps before the profile has loaded do nothing.
    if (user != null) {
      boolean loggedIn = fragment.mainViewModel.isLoggedIn();
      MainActivity activity = (MainActivity) fragment.requireActivity();
      // Only a signed-in viewer reaches startChat; a guest gets MainActivity's sign-in sheet.
      if (loggedIn) {
        fragment.startChat();
      } else {
        activity.showSignInSheet();
      }
    }
  }
}
