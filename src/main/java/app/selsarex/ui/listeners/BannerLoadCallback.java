package app.selsarex.ui.listeners;

import android.view.View;

/** The discover screen's name for the callback that puts a loaded banner into its slot. */
public class BannerLoadCallback extends BannerAdListener {
    public BannerLoadCallback(View bannerContainer) {
        super(bannerContainer);
    }
}
