package app.ui.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.filters.ShareTarget;

/**
 * Closes the progress dialog when the task ends, and shares the result under the clip chooser
 * title only on success; a failure is shown in a toast.
 */
public final class ClipShareListener implements OnCompleteListener {

    public final MainActivity activity;

    public final KProgressHUD dialog;

    public final ShareTarget shareTarget;

    public final Task task;

    public ClipShareListener(MainActivity activity, KProgressHUD dialog, ShareTarget shareTarget, Task task) {
        this.activity = activity;
        this.dialog = dialog;
        this.shareTarget = shareTarget;
        this.task = task;
    }

    @Override
    public final void onComplete(Task completedTask) {
        dialog.dismiss();
        if (completedTask.isSuccessful()) {
            // The result must be of the expected type, or the cast throws.
            activity.shareLink(((f.p.d.r.e_2) completedTask.getResult()).a0(), shareTarget, R.string.share_clip_chooser);
        } else {
            task.getException();
            Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }

}
