package app.ads;

import com.allaza.selsarex.data.models.Advertisement;

/** The discover screen's name for the banner slot. */
public class BannerAd extends com.app.core.ads.BannerAd {
    public BannerAd(Advertisement config) {
        super(config);
    }
}
