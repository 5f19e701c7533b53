package app.ui.listeners;

import com.allaza.selsarex.activities.RecorderActivity;

import java.io.File;

/**
 * Watches one work item and opens the next screen with the given file on success.
 */
public final class RecordingStateObserver implements d.r.u {
    public final RecorderActivity activity;
    public final File file;

    public RecordingStateObserver(RecorderActivity activity, File file) { this.activity = activity; this.file = file; }

    @Override
    public final void onChanged(Object obj) {
        RecorderActivity activity = this.activity;
        File file = this.file;
        d.l0.r_2 state = (d.l0.r_2) obj;
        if (state.b == d.l0.r_2.a.CANCELLED || state.b == d.l0.r_2.a.FAILED) {
            // Cancelled and failed outcomes only call a() on progress. Non-terminal states do
            // nothing.
            activity.progress.a();
        }
        if (state.b == d.l0.r_2.a.SUCCEEDED) {
            activity.openNextScreen(file.getAbsolutePath());
        }
    }
}
