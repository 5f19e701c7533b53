/*
 * Watches a WorkManager job that renders a duet video into outputFile for DuetRecorderActivity.
 * Each terminal state closes the progress HUD; on success the activity's deleteOriginal flag is
 * cleared, then shareAfterExport picks between sharing the rendered file and merging it with the
 * activity's video.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.activities.DuetRecorderActivity;

import java.io.File;

public final class DuetRenderObserver implements Observer {
    public final DuetRecorderActivity activity;
    public final KProgressHUD progressDialog;
    public final boolean shareAfterExport;
    public final File outputFile;

    public DuetRenderObserver(
            final DuetRecorderActivity activity,
            final KProgressHUD progressDialog,
            final boolean shareAfterExport,
            final File outputFile
    ) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.shareAfterExport = shareAfterExport;
        this.outputFile = outputFile;
    }

    /**
     * Any terminal state calls dismiss() on the dialog; only SUCCEEDED goes further.
     */
    @Override
    public final void onChanged(final Object workInfoObject) {
        final WorkInfo workInfo = (WorkInfo) workInfoObject;
        // ENQUEUED, RUNNING and BLOCKED updates skip both blocks, leaving the HUD showing.
        if (workInfo.getState() == WorkInfo.State.CANCELLED
                || workInfo.getState() == WorkInfo.State.FAILED
                || workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            progressDialog.dismiss();
        }
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            activity.deleteOriginal = false;
            final String path = outputFile.getAbsolutePath();
            if (shareAfterExport) {
                activity.shareVideo(path);
            } else {
                // The rendered file comes first and the path of activity.videoUri second; videoUri
                // must be non-null when the job succeeds.
                activity.mergeWithVideo(path, activity.videoUri.getPath());
            }
        }
    }
}
