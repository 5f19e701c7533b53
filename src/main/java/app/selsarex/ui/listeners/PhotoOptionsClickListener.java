/*
 * Shows a list dialog of photo options for the profile editor. The chosen entry from the
 * photo_options array is passed by its index to PhotoOptionSelectedListener.
 */
package app.selsarex.ui.listeners;

import android.view.View;


import com.allaza.selsarex.R;
import com.allaza.selsarex.fragments.EditProfileFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class PhotoOptionsClickListener implements View.OnClickListener {
  public final EditProfileFragment fragment;

  public PhotoOptionsClickListener(EditProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(View v) {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
    // A new listener is made on each tap, bound to this fragment.
    PhotoOptionSelectedListener listener = new PhotoOptionSelectedListener(fragment);
    builder.setItems(R.array.photo_options, listener);
    builder.show();
  }
}
