package app.ui.listeners;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.allaza.selsarex.activities.MainActivity;

/**
 * Listens for install state changes and acts only on one state value.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    @Override
    public final void onStateUpdate(InstallState obj) {
        // Only state 11 triggers the call below; every other state is ignored.
        if (((InstallState) obj).installStatus() == 11) {
            activity.appUpdateManager.completeUpdate();
        }
    }

    public InstallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
