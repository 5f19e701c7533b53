package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for Audience Network's banner view (no ad server can be reached): loading shows a plain
 * placeholder naming the placement and tells the listener, on the main thread, that the ad loaded.
 */
public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private AdListener adListener;

    /**
     * The ad size is dropped here, so the placeholder takes whatever size its layout gives it;
     * Audience Network sizes the banner by it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new ConfigBuilder(this);
    }

    public void loadAd(AdViewLoadConfig config) {
        loadAd();
    }

    @Override
    public void loadAd() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad: " + placementId);
        addView(placeholder);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    @Override
    public void loadAdFromBid(String bid) {
        loadAd();
    }

    @Override
    public boolean isAdInvalidated() {
        // This is always false here; Audience Network reports true once a loaded ad has expired or
        // been invalidated.
        return false;
    }

    @Override
    public void destroy() {
        removeAllViews();
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void setExtraHints(ExtraHints hints) {
    }

    public interface AdViewLoadConfig extends Ad.LoadAdConfig {
    }

    public interface AdViewLoadConfigBuilder extends Ad.LoadConfigBuilder {
        AdViewLoadConfigBuilder withAdListener(AdListener listener);

        AdViewLoadConfigBuilder withBid(String bid);

        AdViewLoadConfig build();
    }

    /** Building the config sets the listener on the view. */
    public static final class ConfigBuilder implements AdViewLoadConfigBuilder, AdViewLoadConfig {
        public final AdView view;

        public ConfigBuilder(AdView view) {
            this.view = view;
        }

        @Override
        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            view.setAdListener(listener);
            return this;
        }

        @Override
        public AdViewLoadConfigBuilder withBid(String bid) {
            // The bid is ignored, so a load from a bid shows the same placeholder as any other
            // load.
            return this;
        }

        @Override
        public AdViewLoadConfig build() {
            return this;
        }
    }
}
