/*
 * Handles the end of the job that produced the merged video on the recorder screen. On success it
 * takes one of three paths: the adjust screen, a second worker that merges the audio file into the
 * video, or the next screen directly. The second job gets its own progress dialog stored on the
 * activity and is watched by a RecordingStateObserver.
 */
package app.ui.listeners;

import android.net.Uri;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.RecorderActivity;
import com.allaza.selsarex.workers.MergeAudioVideoWorker2;

import app.media.CacheFiles;

import java.io.File;
import java.util.HashMap;

public final class MergeResultObserver implements Observer<Object> {
    public final RecorderActivity activity;
    public final File mergedFile;
    public final Uri audioUri;

    public MergeResultObserver(RecorderActivity activity, File mergedFile, Uri audioUri) { this.activity = activity; this.mergedFile = mergedFile; this.audioUri = audioUri; }

    @Override
    public final void onChanged(Object value) {
        WorkInfo work = (WorkInfo) value;
        // Every terminal state calls dismiss() on the current progress before any new progress is
        // assigned below.
        if (work.getState() == WorkInfo.State.CANCELLED || work.getState() == WorkInfo.State.FAILED || work.getState() == WorkInfo.State.SUCCEEDED) {
            activity.progress.dismiss();
        }
        if (work.getState() == WorkInfo.State.SUCCEEDED) {
            // When adjustment is not skipped, the audio path may be null if no URI was given.
            boolean skipAdjustment = activity.getResources().getBoolean(R.bool.skip_adjustment_screen);
            String video = mergedFile.getAbsolutePath();
            if (!skipAdjustment) {
                activity.openAdjustScreen(video, (audioUri != null) ? audioUri.getPath() : null);
                return;
            }
            if (audioUri != null) {
                String path = audioUri.getPath();
                KProgressHUD dialog = new KProgressHUD(activity);
                dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                dialog.setLabel(activity.getString(R.string.progress_title));
                dialog.setCancellable(false);
                dialog.show();
                // This replaces the dialog dismissed above, and it is this new one that
                // RecordingStateObserver later calls dismiss() on when the job is cancelled or
                // fails.
                activity.progress = dialog;
                // The audio merge writes to a fresh uniquely named .mp4 in the cache directory,
                // passed under the output key next to the audio and video paths.
                File outputFile = CacheFiles.createUniqueFile(activity.getCacheDir(), ".mp4");
                HashMap data = new HashMap();
                data.put("audio", path);
                data.put("video", video);
                data.put("output", outputFile.getAbsolutePath());
                Data inputData = new Data(data);
                Data.toByteArrayInternal(inputData);
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MergeAudioVideoWorker2.class);
                builder.setInputData(inputData);
                WorkRequest request = builder.build();
                WorkManager workManager = WorkManager.getInstance(activity);
                workManager.enqueue(request);
                // Using the activity as lifecycle owner stops these updates once the activity is
                // destroyed.
                workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, new RecordingStateObserver(activity, outputFile));
                return;
            }
            activity.openNextScreen(video);
        }
    }
}
