package app.video.core.listeners;

import android.view.View;
import androidx.lifecycle.Observer;

import com.allaza.selsarex.activities.EmailLoginActivity;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Observes viewModel.otpSent, which EmailLoginCallback sets to whether the email has an account:
 * once the password is sent, the name is asked for only when it has none.
 */
public final class OtpSentObserver implements Observer<Object> {
    public final EmailLoginActivity activity;
    public final TextInputLayout name;

    public OtpSentObserver(EmailLoginActivity activity, TextInputLayout name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onChanged(Object exists) {
        // This reads the other flag so that it agrees with LoginSucceededObserver. A null on
        // either side counts as false and hides the name field.
        boolean sent = Boolean.TRUE.equals(activity.viewModel.loginSucceeded.getValue());
        name.setVisibility(sent && !Boolean.TRUE.equals(exists) ? View.VISIBLE : View.GONE);
    }
}
