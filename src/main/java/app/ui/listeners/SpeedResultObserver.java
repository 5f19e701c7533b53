package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import com.allaza.selsarex.activities.RecorderActivity;

import java.io.File;

/**
 * Watches the re-timing of a segment: the dialog closes when it ends, and on success the re-timed
 * file is kept as the segment, with the duration it was recorded for.
 */
public final class SpeedResultObserver implements Observer<Object> {
    public final RecorderActivity activity;
    public final File file;
    public final long duration;

    public SpeedResultObserver(RecorderActivity activity, File file, long duration) {
        this.activity = activity;
        this.file = file;
        this.duration = duration;
    }

    @Override
    public final void onChanged(Object value) {
        // Only WorkInfo values are expected here; any other value throws ClassCastException.
        WorkInfo work = (WorkInfo) value;
        // These three are the terminal states, so the dialog stays up while the work is enqueued,
        // blocked or running.
        if (work.getState() == WorkInfo.State.CANCELLED || work.getState() == WorkInfo.State.FAILED || work.getState() == WorkInfo.State.SUCCEEDED) {
            activity.progress.dismiss();
        }
        if (work.getState() == WorkInfo.State.SUCCEEDED) {
            // The clip keeps the duration passed in, not one read back from the re-timed file.
            RecorderActivity.Clip clip = new RecorderActivity.Clip();
            clip.path = file.getAbsolutePath();
            clip.duration = duration;
            activity.recording.clips.add(clip);
        }
    }
}
