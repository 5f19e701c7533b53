package app.selsarex.ui.listeners;

import com.allaza.selsarex.activities.MainActivity;

public final class ActivityRefreshClickListener implements f.i.a.d.c_2 {
    public final SettingsFragment fragment;

    public ActivityRefreshClickListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called through f.i.a.d.c_2. The host activity must be MainActivity, or the cast throws.
     */
    @Override
    public final void a() {
        ((MainActivity) this.fragment.requireActivity()).refresh();
    }
}
