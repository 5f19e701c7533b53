package app.main.core.ads;

import com.allaza.selsarex.data.models.Advertisement;

/** The clip grid's name for the banner slot. */
public class BannerAdController extends com.app.core.ads.BannerAd {
    public BannerAdController(Advertisement config) {
        super(config);
    }
}
