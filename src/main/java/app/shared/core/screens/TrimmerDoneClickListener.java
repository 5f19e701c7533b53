/*
 * Checks the chosen trim range against TrimLimits and, if it fits, trims the video in the
 * background with WorkManager. A range outside the bounds ends in a toast that names the limit in
 * seconds. A valid range pauses playback, shows a blocking progress dialog, queues one
 * VideoTrimmerWorker4 job that writes to a new cache file, and leaves the result to
 * TrimResultObserver.
 */
package app.shared.core.screens;

import android.view.View;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.TrimmerActivity;
import com.allaza.selsarex.workers.VideoTrimmerWorker4;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.media.CacheFiles;
import app.media.TrimLimits;
import app.ui.listeners.TrimResultObserver;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class TrimmerDoneClickListener implements View.OnClickListener {
  public final TrimmerActivity activity;

  public TrimmerDoneClickListener(TrimmerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Positions are in milliseconds, matching the MILLISECONDS conversion of the limits below; for
    // example, start 3000 and end 18500 give 15500.
    long duration = activity.endPosition - activity.startPosition;
    long maxDuration = TrimLimits.maxDuration;
    String message;
    // Both bounds are inclusive: a duration equal to maxDuration passes this test, and one equal
    // to minDuration passes the one below.
    if (duration > maxDuration) {
      // toSeconds truncates, so a limit of 60999 ms is shown as 60.
      message = activity.getString(R.string.message_trim_too_long, TimeUnit.MILLISECONDS.toSeconds(maxDuration));
    } else {
      long minDuration = TrimLimits.minDuration;
      if (duration >= minDuration) {
        // setPlayWhenReady(false) is called on the player before the work is queued.
        activity.player.setPlayWhenReady(false);
        KProgressHUD dialog = new KProgressHUD(activity);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setLabel(activity.getString(R.string.progress_title));
        dialog.setCancellable(false);
        dialog.show();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(activity);
        File file = CacheFiles.createUniqueFile(activity.getCacheDir(), ".mp4");
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", activity.videoPath);
        map.put("output", file.getAbsolutePath());
        map.put("start", (long) activity.startPosition);
        map.put("end", (long) activity.endPosition);
        Data data = new Data(map);
        // Fails early when the input exceeds the size limit of work data.
        Data.toByteArrayInternal(data);
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(VideoTrimmerWorker4.class);
        builder.setInputData(data);
        WorkRequest request = builder.build();
        workManager.enqueue(request);
        // The activity is the lifecycle owner, so updates stop reaching the observer once the
        // activity is destroyed.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, new TrimResultObserver(activity, dialog, file));
        return;
      }
      message = activity.getString(R.string.message_trim_too_short, TimeUnit.MILLISECONDS.toSeconds(minDuration));
    }
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
  }
}
