package app.video.core.listeners;

import android.view.View;
import androidx.lifecycle.Observer;

import com.allaza.selsarex.activities.EmailLoginActivity;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Observes viewModel.loginSucceeded, which EmailLoginCallback sets once the server has sent the
 * password: then the password field and the verify button show, and the name field too when the
 * email has no account yet (viewModel.otpSent).
 */
public final class LoginSucceededObserver implements Observer<Object> {
    public final EmailLoginActivity activity;
    public final TextInputLayout name;
    public final TextInputLayout otp;
    public final View verify;

    public LoginSucceededObserver(EmailLoginActivity activity, TextInputLayout name, TextInputLayout otp, View verify) {
        this.activity = activity;
        this.name = name;
        this.otp = otp;
        this.verify = verify;
    }

    @Override
    public void onChanged(Object sent) {
        // Boolean.TRUE.equals treats null as false, so the fields stay hidden before any answer
        // arrives.
        boolean shown = Boolean.TRUE.equals(sent);
        boolean exists = Boolean.TRUE.equals(activity.viewModel.otpSent.getValue());
        // OtpSentObserver applies the same rule, so the name field ends up right whichever of the
        // two values changes last.
        name.setVisibility(shown && !exists ? View.VISIBLE : View.GONE);
        otp.setVisibility(shown ? View.VISIBLE : View.GONE);
        verify.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            otp.requestFocus();
        }
    }
}
