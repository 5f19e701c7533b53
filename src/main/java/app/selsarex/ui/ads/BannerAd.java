package app.selsarex.ui.ads;

import com.allaza.selsarex.data.models.Advertisement;

/** The search screen's name for the banner slot. */
public class BannerAd extends com.app.core.ads.BannerAd {
    public BannerAd(Advertisement config) {
        super(config);
    }
}
