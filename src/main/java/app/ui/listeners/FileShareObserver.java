/*
 * Watches a WorkManager job's status and, once it reports SUCCEEDED, hands the prepared file to
 * the main activity for sharing to the chosen target. Every other state, including FAILED and
 * CANCELLED, is ignored.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.allaza.selsarex.activities.MainActivity;

import java.io.File;

import app.filters.ShareTarget;

public final class FileShareObserver implements Observer {

    public final MainActivity activity;

    public final File file;

    public final ShareTarget shareTarget;

    public FileShareObserver(MainActivity activity, File file, ShareTarget shareTarget) {
        this.activity = activity;
        this.file = file;
        this.shareTarget = shareTarget;
    }

    @Override
    public final void onChanged(Object value) {
        WorkInfo workInfo = (WorkInfo) value;
        if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
            activity.shareFile(activity, file, shareTarget);
        }
    }

}
