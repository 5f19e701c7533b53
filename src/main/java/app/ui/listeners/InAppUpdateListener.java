package app.ui.listeners;

import com.allaza.selsarex.activities.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * Starts the update call when reported update info meets both checks below.
 */
public final class InAppUpdateListener implements OnSuccessListener<Object> {
    public final MainActivity activity;

    public InAppUpdateListener(MainActivity a) { this.activity = a; }

    @Override
    public final void onSuccess(Object obj) {
        MainActivity a = this.activity;
        AppUpdateInfo info = (AppUpdateInfo) obj;
        // Both checks must hold, or nothing is called.
        if ((info.updateAvailability() == 2) && (info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0)))) {
            try {
                // Any exception is dropped, so a failed call leaves the main screen unaffected.
                a.appUpdateManager.startUpdateFlowForResult(info, 0, a, 60613);
            }
            catch (Exception ignored) {}
        }
    }
}
