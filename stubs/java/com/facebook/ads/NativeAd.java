package com.facebook.ads;

/**
 * Stand-in for an Audience Network native ad (no ad server can be reached): a placeholder that
 * knows only its placement.
 */
public class NativeAd {
    private final String placementId;

    public NativeAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
