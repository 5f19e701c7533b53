/*
 * Handles the finish button in RecorderActivity. While no recording is in progress, the recorded
 * clips are merged into the recording's output URI. An empty clip list or an ongoing recording
 * only shows an error toast.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.RecorderActivity;

public final class RecorderRecordClickListener implements View.OnClickListener {
    public final RecorderActivity activity;

    public RecorderRecordClickListener(final RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The in-progress check comes first, so a tap during recording never merges, even with
        // clips present.
        if (!activity.recordingState.isRecording()) {
            if (!activity.recording.clips.isEmpty()) {
                activity.mergeRecordings(activity.recording.clips, activity.recording.outputUri);
            } else {
                Toast.makeText(activity, R.string.recorder_error_no_clips, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.recorder_error_in_progress, Toast.LENGTH_SHORT).show();
        }
    }
}
