package app.video.core.listeners;

import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.allaza.selsarex.activities.FilterActivity;
import com.allaza.selsarex.activities.UploadActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

/**
 * Ends the filter work: the dialog goes on every terminal state, and on success the filtered video
 * goes on to upload with the song id, and the filter screen finishes.
 */
public final class FilterResultObserver implements Observer<WorkInfo> {
    public final FilterActivity activity;
    public final KProgressHUD progressDialog;
    public final File outputFile;

    public FilterResultObserver(FilterActivity activity, KProgressHUD progressDialog,
            File outputFile) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.outputFile = outputFile;
    }

    @Override
    public final void onChanged(WorkInfo work) {
        // isFinished is true for succeeded, failed and cancelled alike.
        if (work.getState().isFinished()) {
            progressDialog.dismiss();
        }
        // On failure or cancellation the filter screen stays open, so Done can be tapped again.
        if (work.getState() == WorkInfo.State.SUCCEEDED) {
            Intent intent = new Intent(activity, UploadActivity.class);
            intent.putExtra("video", outputFile.getAbsolutePath());
            intent.putExtra("song_id", activity.songId);
            activity.startActivity(intent);
            // The filter screen ends only once the upload screen has been started with the
            // filtered file.
            activity.finish();
        }
    }
}
