/*
 * Toggles following of the profile shown in a ProfileFragment. For a logged-in viewer it sends the
 * add or remove follower request and updates the cached user at once. A guest gets a
 * login-required toast instead.
 */
package app.main.core.ui;

import android.view.View;
import android.widget.Toast;

import app.network.api.ApiService;
import app.selsarex.ui.listeners.ProfileCallback;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.fragments.ProfileFragment;

public final class FollowClickListener implements View.OnClickListener {
  public final ProfileFragment fragment;

  public FollowClickListener(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(View v) {
    if (fragment.mainViewModel.isLoggedIn()) {
      User user = fragment.profileViewModel.userData.getValue();
      if (user != null) {
        ApiService apiService = MainApplication.componentRegistry.get(ApiService.class);
        (user.followed() ? apiService.removeFollower(user.id)
                         : apiService.addFollower(user.id)).enqueue(new ProfileCallback(fragment));
        // The count and flag change locally before the server replies. The request choice above
        // read the old followed() value, so it must run first. Example: a followed user with 10
        // followers sends remove, and the count becomes 9 with the flag false.
        user.followersCount = user.followed() ? user.followersCount - 1 : user.followersCount + 1;
        user.followed(!user.followed());
        // postValue lets observers redraw from the updated user even when called off the main
        // thread.
        fragment.profileViewModel.userData.postValue(user);
      }
    } else {
      Toast.makeText(fragment.requireContext(), R.string.login_required_message,
          Toast.LENGTH_SHORT).show();
    }
  }
}
