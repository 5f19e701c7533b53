package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Audience Network's native ads manager (no ad server can be reached): loading gives,
 * on the main thread, the requested number of plain placeholder ads.
 */
public class NativeAdsManager {
    private final String placementId;
    private final int count;
    private boolean loaded;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getUniqueNativeAdCount() {
        return loaded ? count : 0;
    }

    public NativeAd nextNativeAd() {
        if (!loaded || count == 0) {
            return null;
        }
        return new NativeAd(placementId);
    }
}
