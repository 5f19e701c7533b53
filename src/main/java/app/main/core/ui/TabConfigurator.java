/*
 * Titles the profile's tab strip from a fixed table as the TabLayoutMediator binds each tab.
 */
package app.main.core.ui;

import androidx.annotation.NonNull;

import com.allaza.selsarex.R;
import com.allaza.selsarex.fragments.ProfileFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** The profile's tabs: clips, liked, saved, activity. */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Index is tab position: 0 clips, 1 liked, 2 saved, 3 activity.
     */
    private static final int[] TITLES = {R.string.clips_label, R.string.liked_label, R.string.saved_label, R.string.activity_label};

    public final ProfileFragment fragment;

    public TabConfigurator(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Position must be 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
        tab.setText(TITLES[position]);
    }
}
