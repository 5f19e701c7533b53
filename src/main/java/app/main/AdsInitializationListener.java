package app.main;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when Google Mobile Ads has started; ads are requested when a screen needs them, so nothing
 * waits on this.
 */
public final class AdsInitializationListener implements OnInitializationCompleteListener {
    /**
     * One shared instance is enough, since the listener keeps no state and ignores the status.
     */
    public static final AdsInitializationListener INSTANCE = new AdsInitializationListener();

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
