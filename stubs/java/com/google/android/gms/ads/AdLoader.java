package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for Google Mobile Ads' native ad loader (no ad server can be reached): each requested
 * ad arrives, on the main thread, as a plain placeholder ad for the ad unit.
 */
public final class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private int pending;

    AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /**
     * The request is ignored and every ad succeeds; Google Mobile Ads can fail a load, which never
     * happens here.
     */
    public void loadAds(AdRequest request, int count) {
        for (int i = 0; i < count; i++) {
            pending++;
            new Handler(Looper.getMainLooper()).post(() -> {
                pending--;
                if (listener != null) {
                    listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adUnitId));
                }
            });
        }
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener);
        }
    }
}
