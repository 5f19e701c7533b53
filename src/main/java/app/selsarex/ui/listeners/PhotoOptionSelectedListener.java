/*
 * Routes a pick from the profile photo list to the edit profile fragment, using the index of the
 * item chosen.
 */
package app.selsarex.ui.listeners;

import android.content.DialogInterface;

import com.allaza.selsarex.fragments.EditProfileFragment;

/** The photo options list: 0 picks a new photo, 1 removes the photo. */
public final class PhotoOptionSelectedListener implements DialogInterface.OnClickListener {
    public final EditProfileFragment fragment;

    public PhotoOptionSelectedListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every index other than 0 removes the photo, not only 1; an index of 2 would remove it
        // too.
        if (which == 0) {
            fragment.pickPhoto();
        } else {
            fragment.removePhoto();
        }
    }
}
