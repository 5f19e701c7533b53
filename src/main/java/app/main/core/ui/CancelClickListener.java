/*
 * Shared stateless dialog button listener that cancels whichever dialog it is attached to, so one
 * instance serves every dialog.
 */
package app.main.core.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
  public static final CancelClickListener INSTANCE = new CancelClickListener();

  @Override public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
