package com.google.android.gms.ads.formats;

/**
 * Stand-in for a Google Mobile Ads native ad (no ad server can be reached): a plain placeholder
 * whose body names the ad unit.
 */
public class UnifiedNativeAd {
    private final String adUnitId;

    public UnifiedNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * A fixed headline, unlike a served ad's.
     */
    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
