package f.p.b.e.z;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Stand-in for material's TabLayoutMediator under its half-renamed name (the served one is final):
 * a() is attach().
 */
public class TabLayoutMediator {
    public final com.google.android.material.tabs.TabLayoutMediator mediator;

    public TabLayoutMediator(TabLayout tabs, ViewPager2 pager, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy strategy) {
        mediator = new com.google.android.material.tabs.TabLayoutMediator(tabs, pager, strategy);
    }

    public void a() {
        mediator.attach();
    }
}
