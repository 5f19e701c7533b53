/*
 * Runs when a Play services Task completes, and the progress dialog is dismissed whatever the
 * outcome. A successful result's a0() value goes to the activity's shareLink, together with the
 * ShareTarget given at construction and the user-share chooser title.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.filters.ShareTarget;

public final class ShareTaskCompleteListener implements OnCompleteListener {
  public final MainActivity activity;
  public final KProgressHUD dialog;
  public final ShareTarget shareTarget;
  public final Task task;

  public ShareTaskCompleteListener(MainActivity activity, KProgressHUD dialog, ShareTarget shareTarget, Task task) {
    this.activity = activity;
    this.dialog = dialog;
    this.shareTarget = shareTarget;
    this.task = task;
  }

  @Override
  public final void onComplete(Task result) {
    dialog.dismiss();
    // When the task failed, getException() is called on the captured task instead of sharing.
    if (result.isSuccessful()) {
      activity.shareLink(((f.p.d.r.e_2) result.getResult()).a0(), shareTarget, R.string.share_user_chooser);
    } else {
      task.getException();
    }
  }
}
