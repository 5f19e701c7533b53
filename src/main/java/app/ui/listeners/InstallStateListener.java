package app.ui.listeners;

import com.google.android.play.core.install.InstallState;
import com.allaza.selsarex.activities.MainActivity;

/**
 * Listens for install state changes and acts only on one state value.
 */
public final class InstallStateListener implements f.p.b.f.a.f.a {
    public final MainActivity activity;

    @Override
    public final void a(Object obj) {
        MainActivity mainActivity = this.activity;
        // Only state 11 triggers the call below; every other state is ignored.
        if (((InstallState) obj).c() == 11) {
            mainActivity.appUpdateManager.b();
        }
    }

    public InstallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
