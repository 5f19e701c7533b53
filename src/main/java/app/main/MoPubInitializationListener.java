package app.main;

import com.mopub.common.SdkInitializationListener;

/**
 * Told when the MoPub SDK has started; ads are requested when a screen needs them, so nothing
 * waits on this.
 */
public final class MoPubInitializationListener implements SdkInitializationListener {
    /**
     * Holds no state and does nothing on finish, so one instance serves all.
     */
    public static final MoPubInitializationListener INSTANCE = new MoPubInitializationListener();

    @Override
    public void onInitializationFinished() {
    }
}
