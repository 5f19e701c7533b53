package app.ui.listeners;

import android.net.Uri;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.RecorderActivity;
import com.allaza.selsarex.workers.MergeAudioVideoWorker2;

import app.media.CacheFiles;

import java.io.File;
import java.util.HashMap;

/**
 * Reacts to the end of a work item by opening either the adjust screen or the next screen.
 */
public final class MergeResultObserver implements Observer<Object> {
    public final RecorderActivity activity;
    public final File audioFile;
    public final Uri videoUri;

    public MergeResultObserver(RecorderActivity a, File f, Uri u) { this.activity = a; this.audioFile = f; this.videoUri = u; }

    @Override
    public final void onChanged(Object obj) {
        RecorderActivity a = this.activity;
        File file = this.audioFile;
        Uri u = this.videoUri;
        WorkInfo work = (WorkInfo) obj;
        // Every terminal state calls a() on the current progress before any new progress is
        // assigned below.
        if (work.getState() == WorkInfo.State.CANCELLED || work.getState() == WorkInfo.State.FAILED || work.getState() == WorkInfo.State.SUCCEEDED) {
            a.progress.a();
        }
        if (work.getState() == WorkInfo.State.SUCCEEDED) {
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
                f.v.a.e_2 dialog = new f.v.a.e_2(a);
                dialog.e(f.v.a.e_2.b.SPIN_INDETERMINATE);
                dialog.d(a.getString(R.string.progress_title));
                dialog.c(false);
                dialog.f();
                // Replaces the activity's progress so RecordingStateObserver acts on this dialog.
                a.progress = dialog;
                // A fresh cache file per run, so repeated merges never share an output.
                File outputFile = CacheFiles.createUniqueFile(a.getCacheDir(), ".mp4");
                HashMap data = new HashMap();
                data.put("audio", path);
                data.put("video", str);
                data.put("output", outputFile.getAbsolutePath());
                Data inputData = new Data(data);
                Data.toByteArrayInternal(inputData);
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MergeAudioVideoWorker2.class);
                builder.setInputData(inputData);
                WorkRequest request = builder.build();
                WorkManager workManager = WorkManager.getInstance(a);
                workManager.enqueue(request);
                // The merge output, not the original file, is what reaches the next screen once
                // the merge succeeds.
                workManager.getWorkInfoByIdLiveData(request.getId()).observe(a, new RecordingStateObserver(a, outputFile));
                return;
            }
            a.openNextScreen(str);
        }
    }
}
