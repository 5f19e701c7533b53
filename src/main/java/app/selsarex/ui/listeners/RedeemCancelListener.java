/*
 * Negative-button handler for a dialog: cancels it, which runs any cancel listener set on that
 * dialog.
 */
package app.selsarex.ui.listeners;

import android.content.DialogInterface;

public final class RedeemCancelListener implements DialogInterface.OnClickListener {

    public static final RedeemCancelListener INSTANCE = new RedeemCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
