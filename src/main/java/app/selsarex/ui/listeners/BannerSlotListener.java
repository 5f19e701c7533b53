/*
 * Banner callback that places a loaded ad view into the banner container inside the given view. It
 * replaces whatever was there, so only the latest banner is shown.
 */
package app.selsarex.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.allaza.selsarex.R;

import app.ads.banner.BannerCallback;

public final class BannerSlotListener implements BannerCallback {
    public final View bannerView;

    public BannerSlotListener(final View bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void onBannerLoaded(final View view) {
        final LinearLayout linearLayout = bannerView.findViewById(R.id.banner);
        linearLayout.removeAllViews();
        linearLayout.addView(view);
    }
}
