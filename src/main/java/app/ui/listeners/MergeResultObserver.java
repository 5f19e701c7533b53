package app.ui.listeners;

import android.net.Uri;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.RecorderActivity;
import com.allaza.selsarex.workers.MergeAudioVideoWorker2;

import app.media.CacheFiles;

import java.io.File;
import java.util.HashMap;

/**
 * Reacts to the end of a work item by opening either the adjust screen or the next screen.
 */
public final class MergeResultObserver implements d.r.u {
    public final RecorderActivity activity;
    public final File audioFile;
    public final Uri videoUri;

    public MergeResultObserver(RecorderActivity a, File f, Uri u) { this.activity = a; this.audioFile = f; this.videoUri = u; }

    @Override
    public final void onChanged(Object obj) {
        RecorderActivity a = this.activity;
        File file = this.audioFile;
        Uri u = this.videoUri;
        d.l0.r_2 work = (d.l0.r_2) obj;
        // Every terminal state calls a() on the current progress before any new progress is
        // assigned below.
        if (work.b == d.l0.r_2.a.CANCELLED || work.b == d.l0.r_2.a.FAILED || work.b == d.l0.r_2.a.SUCCEEDED) {
            a.progress.dismiss();
        }
        if (work.b == d.l0.r_2.a.SUCCEEDED) {
            // When adjustment is not skipped, the video path may be null if no URI was given.
            boolean bool = a.getResources().getBoolean(R.bool.skip_adjustment_screen);
            String str = file.getAbsolutePath();
            if (!(bool)) {
                a.openAdjustScreen(str, (u != null) ? u.getPath() : null);
                return;
            }
            // With a URI and adjustment skipped, a merge job runs first. Without a URI, the file
            // path goes straight to the next screen.
            if (u != null) {
                String path = u.getPath();
                KProgressHUD dialog = new KProgressHUD(a);
                dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                dialog.setLabel(a.getString(R.string.progress_title));
                dialog.setCancellable(false);
                dialog.show();
                // Replaces the activity's progress so RecordingStateObserver acts on this dialog.
                a.progress = dialog;
                // A fresh cache file per run, so repeated merges never share an output.
                File outputFile = CacheFiles.createUniqueFile(a.getCacheDir(), ".mp4");
                HashMap data = new HashMap();
                data.put("audio", path);
                data.put("video", str);
                data.put("output", outputFile.getAbsolutePath());
                d.l0.e_2 inputData = new d.l0.e_2(data);
                d.l0.e_2.f(inputData);
                d.l0.t.a builder = new d.l0.n_2.a(MergeAudioVideoWorker2.class);
                builder.b.e = inputData;
                d.l0.t request = (d.l0.n_2) builder.a();
                d.l0.w.l_2 workManager = d.l0.w.l_2.d(a);
                workManager.b(request);
                // The merge output, not the original file, is what reaches the next screen once
                // the merge succeeds.
                workManager.e(request.a).f(a, new RecordingStateObserver(a, outputFile));
                return;
            }
            a.openNextScreen(str);
        }
    }
}
