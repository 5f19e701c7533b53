/*
 * Handles the profile button on a clip. It follows the author when a logged-in viewer is not yet
 * following someone else's clip, and otherwise opens the author's profile.
 */
package app.selsarex.ui.listeners;

import android.view.View;

public final class ProfileActionClickListener implements View.OnClickListener {
  public final ClipDetailFragment owner;

  public ProfileActionClickListener(ClipDetailFragment owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View v) {
    if (owner.auth.isLoggedIn() && !owner.clip.user.me && !owner.clip.user.followed()) {
      owner.followUser();
    } else {
      owner.showUserProfile();
    }
  }
}
