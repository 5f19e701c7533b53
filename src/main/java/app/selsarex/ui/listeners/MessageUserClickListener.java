/*
 * Opens the profile of the user who wrote a message row, through the MainActivity that hosts the
 * messages fragment.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Message;
import com.allaza.selsarex.fragments.MessagesFragment;

public final class MessageUserClickListener implements View.OnClickListener {
  public final MessagesFragment.MessagesAdapter parent;
  public final Message message;

  public MessageUserClickListener(MessagesFragment.MessagesAdapter parent, Message message) {
    this.parent = parent;
    this.message = message;
  }

  /**
   * Needs message.user to be set and the host to be a MainActivity; otherwise the tap throws.
   */
  @Override public final void onClick(View v) {
    ((MainActivity) parent.fragment.requireActivity()).openProfile(message.user.id);
  }
}
