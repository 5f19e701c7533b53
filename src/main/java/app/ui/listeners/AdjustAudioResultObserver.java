/*
 * Reacts to WorkManager status updates for an audio-adjustment job. Any terminal state closes the
 * progress dialog. On success it marks the adjusting activity's result as OK, forwards the output
 * video to the next screen and then finishes the activity. The next screen is the filter screen or
 * the upload screen, chosen by the filters_enabled boolean resource.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.AdjustAudioActivity;
import com.allaza.selsarex.activities.FilterActivity;
import com.allaza.selsarex.activities.UploadActivity;

import java.io.File;

public final class AdjustAudioResultObserver implements Observer<Object> {
    public final AdjustAudioActivity activity;
    public final KProgressHUD progressDialog;
    public final File outputFile;

    public AdjustAudioResultObserver(AdjustAudioActivity activity, KProgressHUD progressDialog, File outputFile) { this.activity = activity; this.progressDialog = progressDialog; this.outputFile = outputFile; }

    @Override
    public final void onChanged(Object value) {
        // Values arrive as Object, so the cast assumes the observed LiveData emits WorkInfo; any
        // other type throws ClassCastException.
        WorkInfo work = (WorkInfo) value;
        if (work.getState() == WorkInfo.State.CANCELLED || work.getState() == WorkInfo.State.FAILED || work.getState() == WorkInfo.State.SUCCEEDED) {
            // Every terminal state calls dismiss() on the dialog, so it never lingers after failure.
            progressDialog.dismiss();
        }
        if (work.getState() == WorkInfo.State.SUCCEEDED) {
            activity.setResult(Activity.RESULT_OK);
            Intent intent;
            if (activity.getResources().getBoolean(R.bool.filters_enabled)) {
                intent = new Intent(activity, FilterActivity.class);
            }
            else{
                intent = new Intent(activity, UploadActivity.class);
            }
            // Both possible screens get the same two extras: the output file's absolute path under
            // video and the activity's song id under song_id.
            intent.putExtra("video", outputFile.getAbsolutePath());
            intent.putExtra("song_id", activity.songId);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
