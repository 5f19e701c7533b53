/*
 * Rebuilds the sticker picker's pager and tabs each time the sticker list is emitted. It sets a
 * new pager adapter on the pager, then attaches a TabLayoutMediator whose StickerTabConfigurator
 * receives the emitted list.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.StickerPickerActivity;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

public final class StickerListObserver implements Observer<Object> {
    public final StickerPickerActivity activity;

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        StickerPickerActivity.StickerPagerAdapter stickerPagerAdapter = activity.new StickerPagerAdapter(activity);
        ViewPager2 viewPager2 = activity.findViewById(R.id.pager);
        viewPager2.setAdapter(stickerPagerAdapter);
        // attach must come after setAdapter, because TabLayoutMediator reads the pager's adapter
        // to create the tabs and throws if there is none.
        new TabLayoutMediator((TabLayout) activity.findViewById(R.id.tabs), viewPager2, new StickerTabConfigurator(list)).attach();
    }

    public StickerListObserver(StickerPickerActivity stickerPickerActivity) {
        this.activity = stickerPickerActivity;
    }
}
