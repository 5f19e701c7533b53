/*
 * Titles the feed's tabs for a TabLayoutMediator; it holds no state, so one shared instance
 * serves.
 */
package app.main.core.ui;

import com.allaza.selsarex.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names the feed's two tabs: Following, then For you.
 */
public final class PlayerTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final PlayerTabConfigurator INSTANCE = new PlayerTabConfigurator();

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Only position 0 is Following; position 1, and any higher one, gets For you.
        tab.setText(position == 0 ? R.string.following_label : R.string.for_you_label);
    }
}
