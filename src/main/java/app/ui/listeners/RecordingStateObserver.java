/*
 * Watches the audio-merge job started by MergeResultObserver. Success opens the recorder's next
 * screen, while cancellation or failure only closes the progress dialog.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import com.allaza.selsarex.activities.RecorderActivity;

import java.io.File;

public final class RecordingStateObserver implements Observer<Object> {
    public final RecorderActivity activity;
    public final File file;

    public RecordingStateObserver(RecorderActivity activity, File file) { this.activity = activity; this.file = file; }

    @Override
    public final void onChanged(Object value) {
        WorkInfo state = (WorkInfo) value;
        if (state.getState() == WorkInfo.State.CANCELLED || state.getState() == WorkInfo.State.FAILED) {
            // Cancelled and failed outcomes only call dismiss() on progress. Non-terminal states do
            // nothing.
            activity.progress.dismiss();
        }
        if (state.getState() == WorkInfo.State.SUCCEEDED) {
            // The path passed on is the file given at construction, not anything read from the
            // work's output data.
            activity.openNextScreen(file.getAbsolutePath());
        }
    }
}
