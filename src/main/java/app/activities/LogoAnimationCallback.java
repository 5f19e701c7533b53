package app.activities;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.allaza.selsarex.activities.SplashActivity;

/**
 * Called when the splash logo has played once: the logo counts as loaded, and the splash moves on
 * as onResume does, now if the delay has passed, else after it.
 */
public class LogoAnimationCallback extends Animatable2Compat.AnimationCallback {
    public final SplashActivity activity;

    public LogoAnimationCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // Set first, so continueToNextScreen sees the logo as loaded whether it runs now or after
        // the scheduled delay.
        activity.viewModel.logoLoaded = true;
        if (activity.viewModel.splashDelayElapsed) {
            activity.continueToNextScreen();
        } else {
            activity.scheduleContinue();
        }
    }
}
