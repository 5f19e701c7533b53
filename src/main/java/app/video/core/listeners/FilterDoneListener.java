package app.video.core.listeners;

import android.view.View;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.media.CacheFiles;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.FilterActivity;
import com.allaza.selsarex.workers.VideoFilterWorker;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

/**
 * Done button of the filter screen: a VideoFilterWorker re-encodes the video with the chosen
 * filter into a new cache file, under a progress dialog, and FilterResultObserver moves on with
 * it. NONE goes through the worker too, since the screen deletes its own video when it finishes.
 */
public final class FilterDoneListener implements View.OnClickListener {
    public final FilterActivity activity;

    public FilterDoneListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        File outputFile = CacheFiles.createCacheFile(activity, ".mp4");
        Data data = new Data.Builder()
                .putString("input", activity.videoPath)
                .putString("output", outputFile.getAbsolutePath())
                .putString("filter", activity.viewModel.selectedFilter.name())
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(VideoFilterWorker.class)
                .setInputData(data)
                .build();
        WorkManager workManager = WorkManager.getInstance(activity);
        // The work is enqueued before the observer attaches. LiveData hands a new observer the
        // latest state, so no state change is missed.
        workManager.enqueue(request);
        KProgressHUD dialog = new KProgressHUD(activity);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setLabel(activity.getString(R.string.progress_title));
        // The dialog stays up until FilterResultObserver sees a terminal state.
        dialog.setCancellable(false);
        dialog.show();
        workManager.getWorkInfoByIdLiveData(request.getId())
                .observe(activity, new FilterResultObserver(activity, dialog, outputFile));
    }
}
