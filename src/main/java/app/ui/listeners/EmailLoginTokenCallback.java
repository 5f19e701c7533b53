/*
 * Handles the reply that carries the login Token. On success the token goes back to the calling
 * activity as the "token" extra with RESULT_OK, and the activity finishes. A 422 shows field
 * errors in the form, other codes toast a server error, and a network failure toasts an internet
 * error.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.EmailLoginActivity;
import com.allaza.selsarex.data.models.Token;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailLoginTokenCallback implements Callback<Token> {
  public final EmailLoginActivity activity;
  public final KProgressHUD dialog;

  public EmailLoginTokenCallback(EmailLoginActivity activity, KProgressHUD dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onResponse(Call<Token> call, Response<Token> response) {
    // The dialog closes first, so it is gone in every branch, including a null response, which
    // shows nothing else.
    dialog.dismiss();
    if (response != null) {
      // isSuccessful covers any code from 200 to 299.
      if (response.isSuccessful()) {
        Intent data = new Intent();
        data.putExtra("token", response.body());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
      } else if (response.code() == 422) {
        try {
          EmailLoginActivity.showErrors(activity, new JSONObject(response.errorBody().string()));
        } catch (Exception e) {
        }
      } else {
        Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onFailure(Call<Token> call, Throwable t) {
    Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    dialog.dismiss();
  }
}
