package app.selsarex.ui.listeners;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
  public static final DialogCancelListener INSTANCE = new DialogCancelListener();

  /**
   * Cancels whichever button was pressed, so the dialog's cancel handling runs.
   */
  @Override public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
