/*
 * Success callback for an app-update info request on the main screen; when an update is available
 * and the flexible type is allowed, it starts the flexible in-app update flow.
 */
package app.ui.listeners;

import com.allaza.selsarex.activities.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class InAppUpdateListener implements OnSuccessListener<Object> {
    public final MainActivity activity;

    public InAppUpdateListener(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onSuccess(Object value) {
        AppUpdateInfo info = (AppUpdateInfo) value;
        if ((info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) && (info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)))) {
            try {
                // 60613 is passed as the request code; any exception from starting the flow is
                // swallowed, so the app carries on without the update prompt.
                activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 60613);
            }
            catch (Exception ignored) {}
        }
    }
}
