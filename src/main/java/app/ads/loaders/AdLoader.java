package app.ads.loaders;

import android.content.Context;

import com.allaza.selsarex.data.models.Advertisement;
import com.app.core.ads.nativeads.NativeAd;

/**
 * Loads one ad network's ads for an ad config: native ads for list rows, and banners.
 * AppUtils.createAdLoader picks the network's loader.
 */
public abstract class AdLoader extends NativeAd {
    /**
     * Used to build the network's views and requests.
     */
    public final Context context;

    /**
     * The config goes to NativeAd; every subclass reads its unit as its own network's id.
     */
    public AdLoader(Advertisement config, Context context) {
        super(config);
        this.context = context;
    }

    /** Loads a banner and gives its view to the callback each time it loads; a failure gives nothing. */
    public abstract void loadBanner(app.ads.banner.BannerCallback callback);
}
