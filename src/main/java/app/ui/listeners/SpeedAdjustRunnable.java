/*
 * Finishes one recorded segment on the recorder screen. When the recording speed is not 1.0 it
 * queues a speed-change worker with a progress dialog and a SpeedResultObserver. Otherwise it adds
 * the file straight to the clip list. Either way the current file is cleared at the end, so run
 * needs a current file set beforehand.
 */
package app.ui.listeners;

import android.net.Uri;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.RecorderActivity;
import com.allaza.selsarex.workers.VideoSpeedWorker2;

import app.media.CacheFiles;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class SpeedAdjustRunnable implements Runnable {
    public final RecorderActivity.RecordingListener recorderState;

    public SpeedAdjustRunnable(RecorderActivity.RecordingListener recorderState) { this.recorderState = recorderState; }

    @Override
    public final void run() {
        RecorderActivity activity = this.recorderState.activity;
        // Duration is read from the source file before any speed change, and this same value is
        // handed on in both branches.
        long duration = app.util.AppUtils.getVideoDuration(activity, Uri.fromFile(activity.recording.currentFile));
        RecorderActivity.RecordingState state = activity.recording;
        float speed = state.speed;
        // Exact float comparison: only a speed of exactly 1.0 skips the worker, so 0.5 or 2.0 both
        // queue a job.
        if (speed != 1.0F) {
            File source = state.currentFile;
            File dest = CacheFiles.createUniqueFile(activity.getCacheDir(), ".mp4");
            KProgressHUD progress = new KProgressHUD(activity);
            progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progress.setLabel(activity.getString(R.string.progress_title));
            progress.setCancellable(false);
            progress.show();
            activity.progress = progress;
            Map args = new HashMap();
            args.put("input", source.getAbsolutePath());
            args.put("output", dest.getAbsolutePath());
            args.put("speed", speed);
            Data inputData = new Data(args);
            Data.toByteArrayInternal(inputData);
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(VideoSpeedWorker2.class);
            builder.setInputData(inputData);
            WorkRequest request = builder.build();
            WorkManager work = WorkManager.getInstance(activity);
            work.enqueue(request);
            work.getWorkInfoByIdLiveData(request.getId()).observe(activity, new SpeedResultObserver(activity, dest, duration));
        }
        else{
            RecorderActivity.Clip info = new RecorderActivity.Clip();
            info.path = state.currentFile.getAbsolutePath();
            info.duration = duration;
            activity.recording.clips.add(info);
        }
        // Cleared right after queuing, not when the job ends, so the worker and observer depend
        // only on the paths captured above.
        activity.recording.currentFile = null;
    }
}
