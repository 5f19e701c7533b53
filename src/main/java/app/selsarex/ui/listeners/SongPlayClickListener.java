/*
 * Shows the clips made with the current clip's song, or the sign-in sheet for a guest. For a clip
 * with no song, the tap does nothing.
 */
package app.selsarex.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.allaza.selsarex.activities.MainActivity;

public final class SongPlayClickListener implements View.OnClickListener {
  public final ClipDetailFragment owner;

  public SongPlayClickListener(ClipDetailFragment owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View v) {
    if (!owner.auth.isLoggedIn()) {
      ((MainActivity) owner.requireActivity()).showSignInSheet();
    } else if (owner.clip.song != null) {
      // The song id goes into the arguments under the key "song", and the song title labels the
      // list.
      Bundle args = new Bundle();
      args.putInt("song", owner.clip.song.id);
      ((MainActivity) owner.requireActivity())
          .showClips(owner.clip.song.title, args);
    }
  }
}
