/*
 * Puts a newly loaded banner ad view into the banner layout inside the given container.
 */
package app.selsarex.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import app.ads.banner.BannerCallback;
import com.allaza.selsarex.R;

public final class BannerAdListener implements BannerCallback {
  public final View bannerContainer;

  public BannerAdListener(View bannerContainer) {
    this.bannerContainer = bannerContainer;
  }

  @Override public final void onBannerLoaded(View ad) {
    LinearLayout banner = bannerContainer.findViewById(R.id.banner);
    // Clearing first leaves exactly one ad in the layout after each load, even when loads repeat.
    banner.removeAllViews();
    banner.addView(ad);
  }
}
