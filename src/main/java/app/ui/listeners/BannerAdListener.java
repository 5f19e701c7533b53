/*
 * Places each newly loaded banner view into the main activity's banner container.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import app.ads.banner.BannerCallback;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

public final class BannerAdListener implements BannerCallback {
    public final MainActivity activity;

    @Override
    public final void onBannerLoaded(View view) {
        LinearLayout linearLayout = this.activity.findViewById(R.id.banner);
        // Emptying the container first means each new banner replaces the previous one instead of
        // stacking below it.
        linearLayout.removeAllViews();
        linearLayout.addView(view);
    }

    public BannerAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
