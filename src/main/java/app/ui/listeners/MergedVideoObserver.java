/*
 * Watches the WorkManager job that merges a video into outputFile for TrimmerActivity.
 * Cancellation or failure closes the progress HUD, and success hands the file to the activity's
 * next screen.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.activities.TrimmerActivity;

import java.io.File;

public final class MergedVideoObserver implements Observer {
    public final TrimmerActivity activity;
    public final KProgressHUD progressDialog;
    public final File outputFile;

    public MergedVideoObserver(final TrimmerActivity activity, final KProgressHUD progressDialog, final File outputFile) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.outputFile = outputFile;
    }

    @Override
    public final void onChanged(final Object workInfoObject) {
        final WorkInfo workInfo = (WorkInfo) workInfoObject;
        // ENQUEUED, RUNNING and BLOCKED updates change nothing, so the HUD stays up until a
        // terminal state arrives.
        if (workInfo.getState() == WorkInfo.State.CANCELLED || workInfo.getState() == WorkInfo.State.FAILED) {
            progressDialog.dismiss();
        }
        // Success does not call dismiss(); it passes outputFile straight to the next screen.
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            activity.openNextScreen(outputFile);
        }
    }
}
