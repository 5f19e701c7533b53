package app.selsarex.ui.listeners;

import android.content.DialogInterface;

/**
 * Shared, stateless listener. Any click just cancels the dialog, which fires its cancel listener
 * if one is set.
 */
public final class DialogCancelListener2 implements DialogInterface.OnClickListener {

    public static final DialogCancelListener2 INSTANCE = new DialogCancelListener2();

    @Override
    public final void onClick(DialogInterface dialog, int id) {

        int code = GiftListFragment.REQUEST_CODE;

        dialog.cancel();
    }
}
