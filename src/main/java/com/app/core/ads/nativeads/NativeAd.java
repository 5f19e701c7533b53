package com.app.core.ads.nativeads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.selsarex.data.models.Advertisement;

/**
 * Native ads for the ad rows of a list, from one ad config.
 */
public abstract class NativeAd {
    public final Advertisement config;

    public NativeAd(Advertisement config) {
        // The config is kept for subclasses, which load and lay out the ads.
        this.config = config;
    }

    /**
     * A view of the next loaded ad, laid out for the container but not added to it, or null while
     * no ad is loaded.
     */
    public abstract View inflate(LayoutInflater inflater, LinearLayout container);
}
