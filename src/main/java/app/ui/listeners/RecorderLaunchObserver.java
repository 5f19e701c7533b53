package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.allaza.selsarex.activities.DuetRecorderActivity;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.RecorderActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

/**
 * Follows a background job that prepares a media file and, when it succeeds, opens the matching
 * recorder screen with the file's URI. The progress dialog closes on any finished state, so it
 * does not stay up after failure or cancellation. The video flag picks the duet recorder with the
 * "video" extra; otherwise the plain recorder gets the "audio" extra.
 */
public final class RecorderLaunchObserver implements Observer {

	public final MainActivity activity;

	public final KProgressHUD dialog;

	public final boolean video;

	public final File file;

	public RecorderLaunchObserver(MainActivity activity, KProgressHUD dialog, boolean video, File file) {
		this.activity = activity;
		this.dialog = dialog;
		this.video = video;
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
		// Only success launches a screen; FAILED or CANCELLED just close the dialog, with no
		// message.
		if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
			Intent intent;
			String key;
			Uri uri;
			if (video) {
				intent = new Intent(activity, DuetRecorderActivity.class);
				uri = Uri.fromFile(file);
				key = "video";
			} else {
				intent = new Intent(activity, RecorderActivity.class);
				uri = Uri.fromFile(file);
				key = "audio";
			}
			intent.putExtra(key, uri);
			activity.startActivity(intent);
		}
	}

}
