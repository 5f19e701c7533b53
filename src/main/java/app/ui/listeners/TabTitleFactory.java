/*
 * Names the tabs of a pager: position 0 gets the video label and every later position the song
 * label; the one shared instance is reused.
 */
package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.allaza.selsarex.R;

public final class TabTitleFactory implements TabLayoutMediator.TabConfigurationStrategy {
    public static final TabTitleFactory instance = new TabTitleFactory();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.video_label : R.string.song_label);
    }
}
