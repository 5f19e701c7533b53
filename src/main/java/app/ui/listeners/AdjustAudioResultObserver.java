package app.ui.listeners;

import android.content.Intent;

import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.AdjustAudioActivity;
import com.allaza.selsarex.activities.FilterActivity;
import com.allaza.selsarex.activities.UploadActivity;

import java.io.File;

/**
 * Finishes audio adjustment and moves on to filters or upload when the work succeeds.
 */
public final class AdjustAudioResultObserver implements d.r.u {
    public final AdjustAudioActivity activity;
    public final KProgressHUD progressDialog;
    public final File outputFile;

    public AdjustAudioResultObserver(AdjustAudioActivity a, KProgressHUD d, File f) { this.activity = a; this.progressDialog = d; this.outputFile = f; }

    @Override
    public final void onChanged(Object obj) {
        AdjustAudioActivity a = this.activity;
        KProgressHUD dialog = this.progressDialog;
        File file = this.outputFile;
        WorkInfo work = (WorkInfo) obj;
        if (work.getState() == WorkInfo.State.CANCELLED || work.getState() == WorkInfo.State.FAILED || work.getState() == WorkInfo.State.SUCCEEDED) {
            // Every terminal state calls a() on the dialog, so it never lingers after failure.
            dialog.dismiss();
        }
        if (work.getState() == WorkInfo.State.SUCCEEDED) {
            // Result is set to RESULT_OK before the next screen starts, so the caller sees
            // success.
            a.setResult(-1);
            Intent intent;
            // With filters disabled, FilterActivity is skipped and the flow goes straight to
            // upload.
            if (a.getResources().getBoolean(R.bool.filters_enabled)) {
                intent = new Intent(a, FilterActivity.class);
            }
            else{
                intent = new Intent(a, UploadActivity.class);
            }
            intent.putExtra("video", file.getAbsolutePath());
            intent.putExtra("song_id", a.songId);
            a.startActivity(intent);
            // Finished so that going back does not return to the adjustment screen.
            a.finish();
        }
    }
}
