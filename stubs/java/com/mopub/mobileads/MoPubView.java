package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for MoPub's inline ad view (the network is retired and no ad server can be reached):
 * loading shows a plain placeholder naming the ad unit and tells the listener, on the main thread,
 * that the banner loaded.
 */
public class MoPubView extends FrameLayout {
    private String adUnitId;
    private MoPubAdSize adSize;
    private BannerAdListener bannerAdListener;

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    public BannerAdListener getBannerAdListener() {
        return bannerAdListener;
    }

    public MoPubAdSize getAdSize() {
        return adSize;
    }

    public void loadAd(MoPubAdSize adSize) {
        this.adSize = adSize;
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad: " + adUnitId);
        addView(placeholder);
        // Only onBannerLoaded is ever called; failures, clicks and expanding never reach the
        // listener here.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerAdListener != null) {
                bannerAdListener.onBannerLoaded(this);
            }
        });
    }

    public enum MoPubAdSize {
        MATCH_VIEW, HEIGHT_50, HEIGHT_90, HEIGHT_250, HEIGHT_280
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
