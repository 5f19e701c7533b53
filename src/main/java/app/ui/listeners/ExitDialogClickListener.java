/*
 * Dialog button handler that dismisses the dialog and then finishes the main activity; the button
 * index is ignored, so any button it is attached to exits.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.allaza.selsarex.activities.MainActivity;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ExitDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
