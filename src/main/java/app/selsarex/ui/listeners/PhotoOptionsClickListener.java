package app.selsarex.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.allaza.selsarex.R;
import com.allaza.selsarex.fragments.EditProfileFragment;

public final class PhotoOptionsClickListener implements View.OnClickListener {
  public final EditProfileFragment fragment;

  public PhotoOptionsClickListener(EditProfileFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Shows the photo_options strings as a list and passes the selection to
   * PhotoOptionSelectedListener, which holds the fragment.
   */
  @Override public final void onClick(View v) {
    d.b.b.h_2.a builder = new f.p.b.e.m.b(fragment.requireContext());
    PhotoOptionSelectedListener listener = new PhotoOptionSelectedListener(fragment);
    AlertController.b params = builder.a_4;
    params.m = params.a.getResources().getTextArray(R.array.photo_options);
    builder.a_4.o = listener;
    builder.g();
  }
}
