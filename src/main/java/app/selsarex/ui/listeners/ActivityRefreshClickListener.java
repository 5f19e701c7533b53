package app.selsarex.ui.listeners;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.allaza.selsarex.activities.MainActivity;

public final class ActivityRefreshClickListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public ActivityRefreshClickListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called through MaterialAboutItemOnClickAction. The host activity must be MainActivity, or the
     * cast throws.
     */
    @Override
    public final void onClick() {
        ((MainActivity) this.fragment.requireActivity()).refresh();
    }
}
