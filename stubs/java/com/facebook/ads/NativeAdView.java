package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for Audience Network's native ad template (no ad server can be reached): a plain
 * placeholder naming the ad's placement.
 */
public class NativeAdView {
    public static View render(Context context, NativeAd ad) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad: " + ad.getPlacementId());
        return placeholder;
    }
}
