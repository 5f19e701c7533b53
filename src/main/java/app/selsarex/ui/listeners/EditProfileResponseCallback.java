package app.selsarex.ui.listeners;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.fragments.EditProfileFragment;

import org.json.JSONObject;

public class EditProfileResponseCallback implements s.f_2<o.k0> {
  public final EditProfileFragment fragment;
  public final KProgressHUD loader;

  public EditProfileResponseCallback(EditProfileFragment fragment,
      KProgressHUD loader) {
    this.fragment = fragment;
    this.loader = loader;
  }

  /**
   * When response.a() holds, the profile is marked updated and search opens. A 422 code shows
   * field errors read from the JSON body. Other codes are silent.
   */
  @Override public void b(s.d_2<o.k0> call, s.a0<o.k0> response) {
    if (response != null) {
      if (response.a()) {
        EditProfileFragment fragment = this.fragment;
        fragment.mainViewModel.profileUpdated = true;
        ((MainActivity) fragment.requireActivity()).openSearch();
      } else if (response.a.i == 422) {
        try {
          String json = response.c.k();
          JSONObject resObj = new JSONObject(json);
          EditProfileFragment.showValidationErrors(this.fragment, resObj);
        } catch (Exception ignored) {
        }
      }
    }
    loader.dismiss();
  }

  @Override public void a(s.d_2<o.k0> call, Throwable t) {
    loader.dismiss();
  }
}
