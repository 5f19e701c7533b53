/*
 * Tab titles for the search pager: position 1 gets the people label and every other position, 0
 * included, the hashtags label.
 */
package app.selsarex.ui.listeners;

import androidx.annotation.NonNull;

import com.allaza.selsarex.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Titles the search tabs: hashtags first, people second, as SearchPagerAdapter orders them. */
public final class SearchTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Holds no state, so one shared instance serves every mediator.
     */
    public static final SearchTabConfigurator INSTANCE = new SearchTabConfigurator();

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(position == 1 ? R.string.people_label : R.string.hashtags_label);
    }
}
