package app.ui.listeners;

import com.allaza.selsarex.activities.MainActivity;

/**
 * Starts the update call when reported update info meets both checks below.
 */
public final class InAppUpdateListener implements f.p.b.f.a.i.c_2 {
    public final MainActivity activity;

    public InAppUpdateListener(MainActivity a) { this.activity = a; }

    @Override
    public final void a(Object obj) {
        MainActivity a = this.activity;
        f.p.b.f.a.a.a info = (f.p.b.f.a.a.a) obj;
        // Both checks must hold, or nothing is called.
        if ((info.o() == 2) && (info.j(f.p.b.f.a.a.c_2.c(0)) != null)) {
            try {
                // Any exception is dropped, so a failed call leaves the main screen unaffected.
                a.updateManager.e(info, 0, a, 60613);
            }
            catch (Exception ignored) {}
        }
    }
}
