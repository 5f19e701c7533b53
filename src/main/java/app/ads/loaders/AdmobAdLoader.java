/*
 * Loads AdMob native ads into a first-in, first-out queue and hands them out one per list row; it
 * also builds standalone banners. The constructor starts the first batch, and
 * NativeAdLoadedListener appends each ad as AdMob delivers it. inflate takes from the head and
 * asks for more once the queue is drained. BannerListener passes a banner's view to the caller's
 * callback when it loads.
 */
package app.ads.loaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Advertisement;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * AdMob's ads for an ad config whose unit is an AdMob ad unit id.
 */
public class AdmobAdLoader extends AdLoader {
    /** How many native ads one request asks for; AdMob gives at most 5. */
    public final int count;
    /** Native ads loaded and not yet shown, oldest first. */
    public final Queue<UnifiedNativeAd> ads = new ArrayDeque<>();
    /**
     * It is built even when count is 0, so inflate can always query and use it.
     */
    public final com.google.android.gms.ads.AdLoader nativeLoader;

    /** Starts loading count native ads at once; a loader used only for banners passes 0. */
    public AdmobAdLoader(Advertisement config, Context context, int count) {
        super(config, context);
        this.count = count;
        // The config's unit serves as the AdMob ad unit id, and each loaded native ad goes to
        // NativeAdLoadedListener.
        this.nativeLoader = new com.google.android.gms.ads.AdLoader.Builder(context, config.unit)
                .forUnifiedNativeAd(new NativeAdLoadedListener(this))
                .build();
        if (count > 0) {
            nativeLoader.loadAds(new AdRequest.Builder().build(), count);
        }
    }

    /** Each ad is shown once; taking the last one asks for the next batch. */
    @Override
    public View inflate(LayoutInflater inflater, LinearLayout container) {
        UnifiedNativeAd ad = ads.poll();
        // The refill check comes before the null test, so a row that finds the queue empty still
        // starts a request, unless one is in flight. Example: with one ad left and nothing
        // loading, poll takes it, the queue is empty, and count more are requested while that ad
        // shows.
        if (ads.isEmpty() && !nativeLoader.isLoading()) {
            nativeLoader.loadAds(new AdRequest.Builder().build(), count);
        }
        // With no ad queued, the caller gets null, not an empty ad view.
        if (ad == null) {
            return null;
        }
        UnifiedNativeAdView view = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_native_admob, container, false);
        TextView headline = view.findViewById(R.id.ad_headline);
        headline.setText(ad.getHeadline());
        // Each asset view is registered on the UnifiedNativeAdView, and setNativeAd is called only
        // after all of them are set.
        view.setHeadlineView(headline);
        TextView body = view.findViewById(R.id.ad_body);
        body.setText(ad.getBody());
        view.setBodyView(body);
        Button action = view.findViewById(R.id.ad_action);
        action.setText(ad.getCallToAction());
        view.setCallToActionView(action);
        view.setNativeAd(ad);
        return view;
    }

    @Override
    public void loadBanner(app.ads.banner.BannerCallback callback) {
        // Each call builds a new AdView with its own listener.
        AdView banner = new AdView(context);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(config.unit);
        banner.setAdListener(new BannerListener(banner, callback));
        banner.loadAd(new AdRequest.Builder().build());
    }

    public static final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
        public final AdmobAdLoader loader;

        public NativeAdLoadedListener(AdmobAdLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
            loader.ads.add(ad);
        }
    }

    public static final class BannerListener extends AdListener {
        public final AdView banner;
        public final app.ads.banner.BannerCallback callback;

        public BannerListener(AdView banner, app.ads.banner.BannerCallback callback) {
            this.banner = banner;
            this.callback = callback;
        }

        @Override
        public void onAdLoaded() {
            // This runs on every load of this AdView, so the same view can reach the callback more
            // than once.
            callback.onBannerLoaded(banner);
        }
    }
}
