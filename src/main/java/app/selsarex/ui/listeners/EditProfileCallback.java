package app.selsarex.ui.listeners;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.fragments.EditProfileFragment;

public class EditProfileCallback implements s.f_2<o.k0> {
  public final EditProfileFragment fragment;
  public final KProgressHUD loader;

  public EditProfileCallback(EditProfileFragment fragment,
      KProgressHUD loader) {
    this.fragment = fragment;
    this.loader = loader;
  }

  /**
   * The photo is cleared and the profile refreshed only when response.a() holds; loader.a() runs
   * on every path.
   */
  @Override public void b(s.d_2<o.k0> call,
      s.a0<o.k0> response) {
    if (response != null && response.a()) {
      EditProfileFragment fragment = this.fragment;
      fragment.form.photo = null;
      fragment.refreshProfile();
    }
    loader.dismiss();
  }

  /**
   * Failures leave the form as it was.
   */
  @Override public void a(s.d_2<o.k0> call,
      Throwable t) {
    loader.dismiss();
  }
}
