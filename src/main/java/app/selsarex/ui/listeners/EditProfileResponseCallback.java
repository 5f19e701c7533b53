/*
 * Handles the reply to a profile save. Success flags the shared main view model and moves to
 * search. A 422 reply routes server field errors back to the form. The spinner is dismissed in
 * every case, including a transport failure.
 */
package app.selsarex.ui.listeners;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.fragments.EditProfileFragment;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileResponseCallback implements Callback<ResponseBody> {
  public final EditProfileFragment fragment;
  public final KProgressHUD loader;

  public EditProfileResponseCallback(EditProfileFragment fragment,
      KProgressHUD loader) {
    this.fragment = fragment;
    this.loader = loader;
  }

  /**
   * When response.isSuccessful() holds, the profile is marked updated and search opens. A 422 code shows
   * field errors read from the JSON body. Other codes are silent.
   */
  @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    if (response != null) {
      if (response.isSuccessful()) {
        // The flag lives on the main view model, so it stays readable by other screens after this
        // fragment is gone.
        fragment.mainViewModel.profileUpdated = true;
        ((MainActivity) fragment.requireActivity()).openSearch();
      } else if (response.code() == 422) {
        try {
          // Reading and parsing share one try block, so an unreadable body or malformed JSON skips
          // the error display without stopping the dismiss below.
          String json = response.errorBody().string();
          JSONObject resObj = new JSONObject(json);
          EditProfileFragment.showValidationErrors(this.fragment, resObj);
        } catch (Exception ignored) {
        }
      }
    }
    loader.dismiss();
  }

  @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
    loader.dismiss();
  }
}
