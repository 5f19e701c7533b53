package f.p.b.e.z;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Stand-in for material's TabLayoutMediator under its other leftover obfuscated name; a() is
 * attach(); its b is the TabConfigurationStrategy, whose a is onConfigureTab.
 */
public class e_2 extends TabLayoutMediator {
    public e_2(TabLayout tabs, ViewPager2 pager,
               com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy strategy) {
        super(tabs, pager, strategy);
    }

    public interface b extends com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
        void a(TabLayout.Tab tab, int position);

        @Override
        default void onConfigureTab(TabLayout.Tab tab, int position) {
            a(tab, position);
        }
    }
}
