package com.app.core.ads;

import android.content.Context;

import app.ads.banner.BannerCallback;
import app.ads.loaders.AdLoader;
import app.util.AppUtils;

import com.allaza.selsarex.data.models.Advertisement;

/**
 * A banner slot from one ad config: its network's loader gives the banner's view to the callback.
 */
public class BannerAd {
    public final Advertisement config;

    public BannerAd(Advertisement config) {
        this.config = config;
    }

    /** A network with no loader here loads nothing. */
    public void load(Context context, BannerCallback callback) {
        // When no loader is returned, the callback is never called.
        AdLoader loader = AppUtils.createAdLoader(context, config, 0);
        if (loader != null) {
            loader.loadBanner(callback);
        }
    }
}
