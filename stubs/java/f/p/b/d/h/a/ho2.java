package f.p.b.d.h.a;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads' task that gives a listener the start-up status kept in the
 * singleton (fo2.h), under its short name.
 */
public final class ho2 implements Runnable {
    public final fo2 mobileAds;
    public final OnInitializationCompleteListener listener;

    public ho2(fo2 mobileAds, OnInitializationCompleteListener listener) {
        this.mobileAds = mobileAds;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(mobileAds.h);
    }
}
