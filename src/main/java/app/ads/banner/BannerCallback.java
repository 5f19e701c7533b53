package app.ads.banner;

import android.view.View;

/**
 * Gets a banner's view once the banner has loaded.
 */
public interface BannerCallback {
    /**
     * May be called more than once for the same banner, once each time it loads.
     */
    void onBannerLoaded(View banner);
}
