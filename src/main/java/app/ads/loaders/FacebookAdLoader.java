package app.ads.loaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.selsarex.data.models.Advertisement;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

/**
 * Audience Network's ads for an ad config whose unit is an Audience Network placement id.
 */
public class FacebookAdLoader extends AdLoader {
    public final NativeAdsManager nativeAds;

    /** Starts loading count native ads at once; a loader used only for banners passes 0. */
    public FacebookAdLoader(Advertisement config, Context context, int count) {
        super(config, context);
        // The manager exists even with count 0, so inflate can still ask isLoaded; it then stays
        // false and no ad row gets a view.
        this.nativeAds = new NativeAdsManager(context, config.unit, count);
        if (count > 0) {
            nativeAds.loadAds();
        }
    }

    /** The loaded ads are shown in turn, in Audience Network's own template. */
    @Override
    public View inflate(LayoutInflater inflater, LinearLayout container) {
        // Until the batch has loaded, ad rows get no view.
        if (!nativeAds.isLoaded()) {
            return null;
        }
        com.facebook.ads.NativeAd ad = nativeAds.nextNativeAd();
        // A null from nextNativeAd also gives no view.
        return ad == null ? null : NativeAdView.render(context, ad);
    }

    @Override
    public void loadBanner(app.ads.banner.BannerCallback callback) {
        AdView banner = new AdView(context, config.unit, AdSize.BANNER_HEIGHT_50);
        // The listener goes in through the load config, built before the load starts.
        banner.loadAd(banner.buildLoadAdConfig().withAdListener(new BannerListener(banner, callback)).build());
    }

    public static final class BannerListener extends AbstractAdListener {
        public final AdView banner;
        public final app.ads.banner.BannerCallback callback;

        public BannerListener(AdView banner, app.ads.banner.BannerCallback callback) {
            this.banner = banner;
            this.callback = callback;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Gives the banner view, not the Ad argument.
            callback.onBannerLoaded(banner);
        }
    }
}
