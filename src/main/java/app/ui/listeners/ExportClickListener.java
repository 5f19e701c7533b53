/*
 * Builds and runs the export as a sequence of WorkManager jobs. The main audio is delayed into a
 * cache file, and the second audio, if set, is delayed the same way. The delayed files are mixed
 * at their chosen volumes into an AAC file, and the mix is combined with the video into the output
 * file. The jobs pass results only through these cache paths, fixed up front and not passed as
 * output data, so each step's input names the file written by the step before it. A blocking
 * dialog stays up while AdjustAudioResultObserver watches the last job.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.impl.WorkManagerImpl;

import app.media.CacheFiles;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.AdjustAudioActivity;
import com.allaza.selsarex.workers.DelayAudioWorker;
import com.allaza.selsarex.workers.MergeAudioVideoWorker2;
import com.allaza.selsarex.workers.MergeAudiosWorker;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.HashMap;

public final class ExportClickListener implements View.OnClickListener {
  public final AdjustAudioActivity activity;

  public ExportClickListener(AdjustAudioActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Delay the first track, mix it with the optional second track, then put the mix into the video.
    long delay = Math.round(activity.viewModel.delay.getValue());
    File delayedAudioFile = CacheFiles.createUniqueFile(activity.getCacheDir(), ".mp4");
    HashMap<String, Object> map = new HashMap<>();
    map.put("audio", activity.audioPath);
    // The worker receives the value minus 2500, so 4000 gives 1500, 2500 gives 0 and 1000 gives
    // -1500.
    map.put("delay", delay - 2500L);
    map.put("output", delayedAudioFile.getAbsolutePath());
    Data data = new Data(map);
    // Fails early when the input exceeds the size limit of work data.
    Data.toByteArrayInternal(data);
    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DelayAudioWorker.class);
    builder.setInputData(data);
    OneTimeWorkRequest delayRequest = builder.build();
    // Volumes are divided by 100 before being passed on; for example, 80 becomes 0.8.
    float volume = activity.viewModel.volume.getValue() / 100.0F;
    float secondVolume = activity.viewModel.secondVolume.getValue() / 100.0F;
    // The mix gets its own cache path up front, so the merge job can write it and the final job
    // can read it.
    File mixedAudioFile = CacheFiles.createUniqueFile(activity.getCacheDir(), ".aac");
    OneTimeWorkRequest mergeRequest;
    OneTimeWorkRequest secondDelayRequest;
    // A null or empty second path yields a one-input mix, and secondVolume goes unused.
    if (TextUtils.isEmpty(activity.secondAudioPath)) {
      HashMap<String, Object> mergeMap = new HashMap<>();
      mergeMap.put("input_1", delayedAudioFile.getAbsolutePath());
      mergeMap.put("input_1_volume", volume);
      mergeMap.put("output", mixedAudioFile.getAbsolutePath());
      Data mergeData = new Data(mergeMap);
      Data.toByteArrayInternal(mergeData);
      OneTimeWorkRequest.Builder mergeBuilder = new OneTimeWorkRequest.Builder(MergeAudiosWorker.class);
      mergeBuilder.setInputData(mergeData);
      mergeRequest = mergeBuilder.build();
      secondDelayRequest = null;
    } else {
      // The second delay gets the same rounding and the same 2500 offset; for example, 3200
      // becomes 700.
      int secondDelay = Math.round(activity.viewModel.secondDelay.getValue());
      File secondDelayedAudioFile = CacheFiles.createUniqueFile(activity.getCacheDir(), ".mp4");
      HashMap<String, Object> delayMap = new HashMap<>();
      delayMap.put("audio", activity.secondAudioPath);
      delayMap.put("delay", secondDelay - 2500L);
      delayMap.put("output", secondDelayedAudioFile.getAbsolutePath());
      Data delayData = new Data(delayMap);
      Data.toByteArrayInternal(delayData);
      OneTimeWorkRequest.Builder delayBuilder = new OneTimeWorkRequest.Builder(DelayAudioWorker.class);
      delayBuilder.setInputData(delayData);
      secondDelayRequest = delayBuilder.build();
      HashMap<String, Object> mergeMap = new HashMap<>();
      mergeMap.put("input_1", delayedAudioFile.getAbsolutePath());
      mergeMap.put("input_1_volume", volume);
      mergeMap.put("input_2", secondDelayedAudioFile.getAbsolutePath());
      mergeMap.put("input_2_volume", secondVolume);
      mergeMap.put("output", mixedAudioFile.getAbsolutePath());
      Data mergeData = new Data(mergeMap);
      Data.toByteArrayInternal(mergeData);
      OneTimeWorkRequest.Builder mergeBuilder = new OneTimeWorkRequest.Builder(MergeAudiosWorker.class);
      mergeBuilder.setInputData(mergeData);
      mergeRequest = mergeBuilder.build();
    }
    File outputFile = CacheFiles.createUniqueFile(activity.getCacheDir(), ".mp4");
    HashMap<String, Object> outputMap = new HashMap<>();
    outputMap.put("video", activity.videoPath);
    outputMap.put("audio", mixedAudioFile.getAbsolutePath());
    outputMap.put("output", outputFile.getAbsolutePath());
    Data outputData = new Data(outputMap);
    Data.toByteArrayInternal(outputData);
    OneTimeWorkRequest.Builder outputBuilder = new OneTimeWorkRequest.Builder(MergeAudioVideoWorker2.class);
    outputBuilder.setInputData(outputData);
    OneTimeWorkRequest outputRequest = outputBuilder.build();
    WorkManagerImpl workManager = WorkManagerImpl.getInstance(activity);
    // The jobs run one after another, with the second delay placed after the first rather than
    // beside it. WorkManager starts each job only after the one before it succeeds, so a failure
    // stops all the later ones.
    WorkContinuation continuation = workManager.beginWith(delayRequest);
    (secondDelayRequest != null ? continuation.then(secondDelayRequest) : continuation).then(mergeRequest).then(outputRequest).enqueue();
    // The dialog can't be cancelled; only the final step is observed, and AdjustAudioResultObserver
    // receives the dialog with the output file.
    KProgressHUD dialog = new KProgressHUD(activity);
    dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    dialog.setLabel(activity.getString(R.string.progress_title));
    dialog.setCancellable(false);
    dialog.show();
    workManager.getWorkInfoByIdLiveData(outputRequest.getId()).observe(activity, new AdjustAudioResultObserver(activity, dialog, outputFile));
  }
}
