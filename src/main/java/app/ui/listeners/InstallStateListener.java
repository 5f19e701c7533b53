/*
 * Follows the progress of a Play Core in-app update. Once the update has been downloaded, it asks
 * the main activity's update manager to install it.
 */
package app.ui.listeners;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.allaza.selsarex.activities.MainActivity;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    @Override
    public final void onStateUpdate(InstallState state) {
        // Only a downloaded update triggers the call below; every other state is ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // completeUpdate starts installing the downloaded update, which restarts the app.
            activity.appUpdateManager.completeUpdate();
        }
    }

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }
}
