/*
 * Handles the reply to the e-mail login step that returns an Exists body. A 200 posts the exists
 * flag to otpSent and true to loginSucceeded, then toasts that the code was sent. A 422 shows
 * field errors in the form, and anything else, including a network failure, toasts an internet
 * error. The progress dialog closes in every path.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.EmailLoginActivity;
import com.allaza.selsarex.data.models.Exists;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailLoginCallback implements Callback<Exists> {
  public final EmailLoginActivity activity;
  public final KProgressHUD dialog;

  public EmailLoginCallback(EmailLoginActivity activity, KProgressHUD dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onResponse(Call<Exists> call, Response<Exists> response) {
    int message;
    // A null response gets code -1 and so falls to the generic error branch.
    int code = response != null ? response.code() : -1;
    if (code == 200) {
      boolean exists = response.body().exists;
      activity.viewModel.otpSent.postValue(exists);
      activity.viewModel.loginSucceeded.postValue(Boolean.TRUE);
      message = R.string.login_otp_sent_email;
    } else if (code == 422) {
      // The value -1 marks that no toast is needed, because the errors appear in the form.
      message = -1;
      try {
        EmailLoginActivity.showErrors(activity, new JSONObject(response.errorBody().string()));
      } catch (Exception e) {
        // An unreadable body has no field errors to show.
        message = R.string.error_internet;
      }
    } else {
      message = R.string.error_internet;
    }

    if (message != -1) {
      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    dialog.dismiss();
  }

  @Override
  public void onFailure(Call<Exists> call, Throwable t) {
    Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    dialog.dismiss();
  }
}
