/*
 * Handles the server's answer to a report sent from ReportActivity. Each outcome first dismisses
 * the progress HUD the caller showed. A success shows a toast and closes the screen, and a 422
 * hands the JSON error body to ReportActivity.parseErrors. Any other status or a network failure
 * shows a toast.
 */
package app.activities;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.ReportActivity;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The answer to a report: closes the screen when sent, shows the field errors of a 422. */
public final class ReportCallback implements Callback<ResponseBody> {
    public final ReportActivity activity;
    public final KProgressHUD progress;

    public ReportCallback(ReportActivity activity, KProgressHUD progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissing before any branch means the HUD never stays up, whatever the answer is.
        progress.dismiss();
        if (response.isSuccessful()) {
            Toast.makeText(activity, R.string.message_report_submitted, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (response.code() == 422) {
            // Reading the error body, parsing it as JSON, or parseErrors itself can throw; any
            // such exception ends in the generic server-error toast.
            try {
                ReportActivity.parseErrors(activity, new JSONObject(response.errorBody().string()));
            } catch (Exception e) {
                Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progress.dismiss();
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    }
}
