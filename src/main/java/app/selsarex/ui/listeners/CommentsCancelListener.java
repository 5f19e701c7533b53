/*
 * Shared negative-button handler for a comments dialog; it cancels the dialog, which also runs any
 * cancel listener set on it.
 */
package app.selsarex.ui.listeners;

import android.content.DialogInterface;

import com.allaza.selsarex.fragments.CommentsFragment;

public final class CommentsCancelListener implements DialogInterface.OnClickListener {

    public static final CommentsCancelListener INSTANCE = new CommentsCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {

        int code = CommentsFragment.NONE;
        dialog.cancel();
    }
}
