/*
 * Sets each tab's text to the name of the StickerSection at the same position in the held list;
 * the list must hold StickerSection objects in page order, or the cast or index fails.
 */
package app.ui.listeners;

import com.google.android.material.tabs.TabLayout;
import com.allaza.selsarex.data.models.StickerSection;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

public final class StickerTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final List sections;

    public StickerTabConfigurator(List list) { this.sections = list; }

    @Override
    public final void onConfigureTab(TabLayout.Tab tabProp, int pos) {
        tabProp.setText(((StickerSection) this.sections.get(pos)).name);
    }
}
