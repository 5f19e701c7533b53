package app.main.core.ui;

import android.view.View;

import app.selsarex.ui.listeners.BannerAdListener;

/** The clip grid's name for the callback that puts a loaded banner into the screen's slot. */
public class AdLoadedCallback extends BannerAdListener {
    public AdLoadedCallback(View bannerContainer) {
        super(bannerContainer);
    }
}
