package app.ads.loaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.selsarex.data.models.Advertisement;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * MoPub's ads for an ad config whose unit is a MoPub ad unit id.
 */
public class MopubAdLoader extends AdLoader {
    public MopubAdLoader(Advertisement config, Context context) {
        super(config, context);
    }

    /**
     * MoPub's native ads are not in its SDK base, so each ad row gets an inline ad of its own (a
     * medium rectangle) that loads into the returned view.
     */
    @Override
    public View inflate(LayoutInflater inflater, LinearLayout container) {
        // Each call makes and starts loading a new view, so ad rows never share one; the view is
        // returned before its ad arrives.
        MoPubView ad = new MoPubView(context);
        ad.setAdUnitId(config.unit);
        // HEIGHT_250 is the medium-rectangle size, 300 by 250.
        ad.loadAd(MoPubView.MoPubAdSize.HEIGHT_250);
        return ad;
    }

    @Override
    public void loadBanner(app.ads.banner.BannerCallback callback) {
        MoPubView banner = new MoPubView(context);
        banner.setAdUnitId(config.unit);
        // The listener is set before loadAd, so the first load reaches the callback.
        banner.setBannerAdListener(new BannerListener(callback));
        banner.loadAd(MoPubView.MoPubAdSize.HEIGHT_50);
    }

    public static final class BannerListener implements MoPubView.BannerAdListener {
        public final app.ads.banner.BannerCallback callback;

        public BannerListener(app.ads.banner.BannerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onBannerLoaded(MoPubView banner) {
            callback.onBannerLoaded(banner);
        }

        /**
         * A failed load gives the callback nothing, so no banner appears.
         */
        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        }

        /**
         * Clicks, expansions and collapses need no handling here.
         */
        @Override
        public void onBannerClicked(MoPubView banner) {
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
        }
    }
}
