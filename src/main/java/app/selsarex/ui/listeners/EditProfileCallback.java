/*
 * Receives the reply to an edit profile request and dismisses the spinner that the caller passed
 * in, whatever the outcome.
 */
package app.selsarex.ui.listeners;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.fragments.EditProfileFragment;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileCallback implements Callback<ResponseBody> {
  public final EditProfileFragment fragment;
  public final KProgressHUD loader;

  public EditProfileCallback(EditProfileFragment fragment,
      KProgressHUD loader) {
    this.fragment = fragment;
    this.loader = loader;
  }

  /**
   * The photo is cleared and the profile refreshed only when response.isSuccessful() holds; loader.dismiss() runs
   * on every path.
   */
  @Override public void onResponse(Call<ResponseBody> call,
      Response<ResponseBody> response) {
    if (response != null && response.isSuccessful()) {
      // The form photo is dropped before the profile is refreshed.
      fragment.form.photo = null;
      fragment.refreshProfile();
    }
    loader.dismiss();
  }

  @Override public void onFailure(Call<ResponseBody> call,
      Throwable t) {
    // A transport failure leaves the form untouched, including the photo, and only hides the
    // spinner.
    loader.dismiss();
  }
}
