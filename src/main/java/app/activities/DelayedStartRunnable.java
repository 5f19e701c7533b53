package app.activities;

import com.allaza.selsarex.activities.SplashActivity;

/**
 * Runs when the splash delay has passed: it marks the delay as elapsed and moves on.
 */
public class DelayedStartRunnable implements Runnable {
    public final SplashActivity activity;

    public DelayedStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is set first, so continueToNextScreen sees the delay as elapsed.
        activity.viewModel.splashDelayElapsed = true;
        activity.continueToNextScreen();
    }
}
