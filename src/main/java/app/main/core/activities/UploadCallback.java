package app.main.core.activities;

import android.widget.Toast;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.UploadActivity;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.Wrappers;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends an upload: a posted clip closes the screen (and removes the draft it came from); a failure
 * keeps the screen open to try again. The temporary screenshot goes either way.
 */
public final class UploadCallback implements Callback<Wrappers.Single<Clip>> {
    public final UploadActivity activity;
    public final KProgressHUD progress;
    public final File screenshot;

    public UploadCallback(UploadActivity activity, KProgressHUD progress, File screenshot) {
        this.activity = activity;
        this.progress = progress;
        this.screenshot = screenshot;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<Clip>> call, Response<Wrappers.Single<Clip>> response) {
        // Runs first on every response, so the dialog closes and the screenshot goes even on an
        // error.
        done();
        if (!response.isSuccessful()) {
            Toast.makeText(activity, firstError(response), Toast.LENGTH_SHORT).show();
            return;
        }
        // A posted draft is no longer needed, so its row and files are removed.
        if (activity.draft != null) {
            DeleteDraftClickListener.delete(activity.draft);
        }
        Toast.makeText(activity, R.string.upload_done, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFailure(Call<Wrappers.Single<Clip>> call, Throwable t) {
        done();
        Toast.makeText(activity, R.string.upload_failed, Toast.LENGTH_SHORT).show();
    }

    /** The first field error of a refused upload, such as an empty description, or the plain failure. */
    private String firstError(Response<?> response) {
        try {
            JSONObject errors = new JSONObject(response.errorBody().string()).getJSONObject("errors");
            // Takes the first key under errors and the first message of its array, such as the
            // first description error.
            return errors.getJSONArray(errors.keys().next()).getString(0);
        } catch (Exception e) {
            return activity.getString(R.string.upload_failed);
        }
    }

    private void done() {
        progress.dismiss();
        // Null is tolerated, so a caller may pass no screenshot.
        if (screenshot != null) {
            screenshot.delete();
        }
    }
}
