/*
 * Reacts to the trim job for the trimmer screen: it closes the progress dialog when the job ends
 * and, on success, picks the next step. With skip_adjustment_screen set, a clip with no song goes
 * straight to the next screen, and a clip with a song is merged by a second WorkManager job
 * watched by MergedVideoObserver. Otherwise the adjust-audio screen opens with the clip and song,
 * and the trimmer finishes.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.AdjustAudioActivity;
import com.allaza.selsarex.activities.TrimmerActivity;
import com.allaza.selsarex.workers.MergeAudioVideoWorker2;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

import app.media.CacheFiles;

public final class TrimResultObserver implements Observer {

	public final TrimmerActivity activity;

	public final KProgressHUD dialog;

	public final File file;

	public TrimResultObserver(TrimmerActivity activity, KProgressHUD dialog, File file) {
		this.activity = activity;
		this.dialog = dialog;
		this.file = file;
	}

	@Override
	public final void onChanged(Object value) {
		WorkInfo workInfo = (WorkInfo) value;
		WorkInfo.State state = workInfo.getState();
		// The work has finished, whatever the outcome
		if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED || state == WorkInfo.State.SUCCEEDED) {
			dialog.dismiss();
		}
		if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
			if (activity.getResources().getBoolean(R.bool.skip_adjustment_screen)) {
				// A null or empty songPath skips the merge.
				if (TextUtils.isEmpty(activity.songPath)) {
					activity.openNextScreen(file);
				} else {
					// Merge the song into the trimmed video right away
					KProgressHUD hud = new KProgressHUD(activity);
					// This second dialog cannot be cancelled and is handed to MergedVideoObserver
					// with the output file.
					hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
					hud.setLabel(activity.getString(R.string.progress_title));
					hud.setCancellable(false);
					hud.show();
					// The merged output goes to a new .mp4 file in the cache directory, separate
					// from the trimmed file.
					File outputFile = CacheFiles.createUniqueFile(activity.getCacheDir(), ".mp4");
					Data inputData = new Data.Builder()
							.putString("audio", activity.songPath)
							.putString("video", file.getAbsolutePath())
							.putString("output", outputFile.getAbsolutePath())
							.build();
					OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MergeAudioVideoWorker2.class);
					builder.setInputData(inputData);
					WorkRequest request = builder.build();
					WorkManager workManager = WorkManager.getInstance(activity);
					workManager.enqueue(request);
					// With the activity as lifecycle owner, merge updates stop once the trimmer is
					// destroyed.
					workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, new MergedVideoObserver(activity, hud, outputFile));
				}
			} else {
				Intent intent = new Intent(activity, AdjustAudioActivity.class);
				intent.putExtra("video", file.getAbsolutePath());
				intent.putExtra("song", activity.songPath);
				intent.putExtra("song_id", activity.songId);
				activity.startActivity(intent);
				// Finishing the trimmer removes it from the back stack behind the adjust-audio
				// screen.
				activity.finish();
			}
		}
	}

}
