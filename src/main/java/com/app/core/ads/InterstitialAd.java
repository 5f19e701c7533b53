package com.app.core.ads;

import android.app.Activity;
import android.content.Intent;

import com.allaza.selsarex.activities.InterstitialAdActivity;
import com.allaza.selsarex.data.models.Advertisement;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * A full-screen ad slot from one ad config, shown now and then in place of what a tap would do.
 */
public class InterstitialAd {
    public final Advertisement config;

    public InterstitialAd(Advertisement config) {
        this.config = config;
    }

    /**
     * What to run instead of the tap's action: loading the network's interstitial, which shows
     * once loaded, or showing the app's own ad ("custom"). Only AdMob's interstitials are served
     * here; other networks give null.
     */
    public Runnable nextAction(Activity activity) {
        // network is compared case-sensitively, and a null network gives null.
        if ("custom".equals(config.network)) {
            return new ShowOwnAd(activity, config);
        }
        if (!"admob".equals(config.network)) {
            return null;
        }
        // Each call makes a new interstitial, so each returned action loads an ad afresh.
        com.google.android.gms.ads.InterstitialAd ad = new com.google.android.gms.ads.InterstitialAd(activity);
        ad.setAdUnitId(config.unit);
        ad.setAdListener(new ShowWhenLoaded(ad));
        return new LoadAction(ad);
    }

    public static final class LoadAction implements Runnable {
        public final com.google.android.gms.ads.InterstitialAd ad;

        public LoadAction(com.google.android.gms.ads.InterstitialAd ad) {
            this.ad = ad;
        }

        @Override
        public void run() {
            // The ad is shown from ShowWhenLoaded, not here. If loading fails, nothing is shown.
            ad.loadAd(new AdRequest.Builder().build());
        }
    }

    public static final class ShowWhenLoaded extends AdListener {
        public final com.google.android.gms.ads.InterstitialAd ad;

        public ShowWhenLoaded(com.google.android.gms.ads.InterstitialAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoaded() {
            // show runs on load, so the ad can appear some time after the tap.
            ad.show();
        }
    }

    /** The app's own ad: its image full screen, a tap opening its link. */
    public static final class ShowOwnAd implements Runnable {
        public final Activity activity;
        public final Advertisement config;

        public ShowOwnAd(Activity activity, Advertisement config) {
            this.activity = activity;
            this.config = config;
        }

        @Override
        public void run() {
            // The ad's image and link reach InterstitialAdActivity as extras under these two
            // names.
            activity.startActivity(new Intent(activity, InterstitialAdActivity.class)
                    .putExtra("image", config.image).putExtra("link", config.link));
        }
    }
}
