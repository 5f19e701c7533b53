package app.ui.listeners;

import com.allaza.selsarex.activities.RecorderActivity;

import java.io.File;

/**
 * Watches the re-timing of a segment: the dialog closes when it ends, and on success the re-timed
 * file is kept as the segment, with the duration it was recorded for.
 */
public final class SpeedResultObserver implements d.r.u {
    public final RecorderActivity activity;
    public final File file;
    public final long duration;

    public SpeedResultObserver(RecorderActivity activity, File file, long duration) {
        this.activity = activity;
        this.file = file;
        this.duration = duration;
    }

    @Override
    public final void onChanged(Object obj) {
        d.l0.r_2 work = (d.l0.r_2) obj;
        if (work.b == d.l0.r_2.a.CANCELLED || work.b == d.l0.r_2.a.FAILED || work.b == d.l0.r_2.a.SUCCEEDED) {
            activity.progress.dismiss();
        }
        if (work.b == d.l0.r_2.a.SUCCEEDED) {
            RecorderActivity.Clip clip = new RecorderActivity.Clip();
            clip.path = file.getAbsolutePath();
            clip.duration = duration;
            activity.recording.clips.add(clip);
        }
    }
}
