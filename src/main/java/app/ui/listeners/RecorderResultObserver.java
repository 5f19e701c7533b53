/*
 * Watches a background job that writes the recording's output file and closes the progress dialog
 * once the job reaches any finished state. Only on success is the file's URI stored as the
 * recording's outputUri; after failure or cancellation it keeps its previous value.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.allaza.selsarex.activities.RecorderActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

public final class RecorderResultObserver implements Observer {

	public final RecorderActivity activity;

	public final KProgressHUD dialog;

	public final File file;

	public RecorderResultObserver(RecorderActivity activity, KProgressHUD dialog, File file) {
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
			activity.recording.outputUri = android.net.Uri.fromFile(file);
		}
	}

}
