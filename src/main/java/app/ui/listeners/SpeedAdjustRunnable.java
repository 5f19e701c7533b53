package app.ui.listeners;

import android.net.Uri;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.RecorderActivity;
import com.allaza.selsarex.workers.VideoSpeedWorker2;

import app.media.CacheFiles;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Finishes the current recording clip, running a speed change first when needed.
 */
public final class SpeedAdjustRunnable implements Runnable {
    public final RecorderActivity.RecordingListener recorderState;

    public SpeedAdjustRunnable(RecorderActivity.RecordingListener s) { this.recorderState = s; }

    @Override
    public final void run() {
        RecorderActivity a = this.recorderState.activity;
        // Duration is measured before any speed change. For example, a 4000 ms clip passes 4000 to
        // SpeedResultObserver whatever the speed.
        long duration = app.util.AppUtils.getVideoDuration(a, Uri.fromFile(a.recording.currentFile));
        RecorderActivity.RecordingState state = a.recording;
        float speed = state.speed;
        // Exact float comparison: only 1.0 skips the worker, while 0.5 or 2.0 both go through it.
        if (speed != 1.0F) {
            // The source is captured here because currentFile is cleared below before the work
            // runs.
            File source = state.currentFile;
            File dest = CacheFiles.createUniqueFile(a.getCacheDir(), ".mp4");
            KProgressHUD pd = new KProgressHUD(a);
            pd.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            pd.setLabel(a.getString(R.string.progress_title));
            pd.setCancellable(false);
            pd.show();
            a.progress = pd;
            Map args = new HashMap();
            args.put("input", source.getAbsolutePath());
            args.put("output", dest.getAbsolutePath());
            args.put("speed", speed);
            d.l0.e_2 inputData = new d.l0.e_2(args);
            d.l0.e_2.f(inputData);
            d.l0.t.a builder = new d.l0.n_2.a(VideoSpeedWorker2.class);
            builder.b.e = inputData;
            d.l0.t request = (d.l0.n_2) builder.a();
            d.l0.w.l_2 work = d.l0.w.l_2.d(a);
            work.b(request);
            // The result observer receives the output file and the original duration.
            work.e(request.a).f(a, new SpeedResultObserver(a, dest, duration));
        }
        else{
            // At normal speed the clip is recorded directly with its measured duration.
            RecorderActivity.Clip info = new RecorderActivity.Clip();
            info.path = state.currentFile.getAbsolutePath();
            info.duration = duration;
            a.recording.clips.add(info);
        }
        // Cleared in both branches, so the next recording starts with no current file.
        a.recording.currentFile = null;
    }
}
