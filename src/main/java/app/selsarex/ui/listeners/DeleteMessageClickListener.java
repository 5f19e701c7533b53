/*
 * Asks for confirmation before a message is deleted from the messages list. Cancel uses the shared
 * DialogCancelListener, while yes hands the fragment and message to DeleteMessageConfirmListener,
 * so this tap alone removes nothing.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Message;
import com.allaza.selsarex.fragments.MessagesFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui.listeners.DialogCancelListener;

public final class DeleteMessageClickListener implements View.OnClickListener {
  public final MessagesFragment.MessagesAdapter parent;
  public final Message message;

  public DeleteMessageClickListener(MessagesFragment.MessagesAdapter parent, Message message) {
    this.parent = parent;
    this.message = message;
  }

  @Override public final void onClick(View v) {
    // The adapter's fragment supplies the dialog context and is also what the confirm listener
    // receives.
    MessagesFragment fragment = parent.fragment;
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
    builder.setMessage(R.string.delete_message_confirmation);
    builder.setNegativeButton(R.string.cancel_button, DialogCancelListener.instance);
    builder.setPositiveButton(R.string.yes_button, new DeleteMessageConfirmListener(fragment, message));
    builder.show();
  }
}
