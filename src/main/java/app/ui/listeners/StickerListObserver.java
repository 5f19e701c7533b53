package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.StickerPickerActivity;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Rebuilds the sticker pager and its tabs each time the sticker list changes.
 */
public final class StickerListObserver implements Observer<Object> {
    public final StickerPickerActivity activity;

    @Override
    public final void onChanged(Object obj) {
        StickerPickerActivity stickerPickerActivity = this.activity;
        List list = (List) obj;
        // A new adapter is created on every change instead of reusing the old one.
        StickerPickerActivity.StickerPagerAdapter stickerPagerAdapter = stickerPickerActivity.new StickerPagerAdapter(stickerPickerActivity);
        ViewPager2 viewPager2 = (ViewPager2) stickerPickerActivity.findViewById(R.id.pager);
        viewPager2.setAdapter(stickerPagerAdapter);
        // The new list goes to the tab title factory, so tab titles follow the latest emission.
        new TabLayoutMediator((TabLayout) stickerPickerActivity.findViewById(R.id.tabs), viewPager2, new StickerTabConfigurator(list)).attach();
    }

    public StickerListObserver(StickerPickerActivity stickerPickerActivity) {
        this.activity = stickerPickerActivity;
    }
}
