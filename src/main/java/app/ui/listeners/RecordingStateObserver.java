package app.ui.listeners;

import com.allaza.selsarex.activities.RecorderActivity;

import java.io.File;

/**
 * Watches one work item and opens the next screen with the given file on success.
 */
public final class RecordingStateObserver implements d.r.u {
    public final RecorderActivity activity;
    public final File file;

    public RecordingStateObserver(RecorderActivity a, File f) { this.activity = a; this.file = f; }

    @Override
    public final void onChanged(Object obj) {
        RecorderActivity a = this.activity;
        File f = this.file;
        d.l0.r_2 state = (d.l0.r_2) obj;
        if (state.b == d.l0.r_2.a.CANCELLED || state.b == d.l0.r_2.a.FAILED) {
            // Cancelled and failed outcomes only call dismiss() on progress. Non-terminal states do
            // nothing.
            a.progress.dismiss();
        }
        if (state.b == d.l0.r_2.a.SUCCEEDED) {
            a.openNextScreen(f.getAbsolutePath());
        }
    }
}
