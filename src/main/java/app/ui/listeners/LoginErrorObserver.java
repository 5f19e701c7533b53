/*
 * Shows login field errors from an observed map on the phone, OTP and name input layouts. Every
 * change first clears all three, then sets only those whose key "phone", "otp" or "name" is
 * present.
 */
package app.ui.listeners;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import androidx.lifecycle.Observer;

public final class LoginErrorObserver implements Observer {
    public final TextInputLayout phoneLayout;
    public final TextInputLayout otpLayout;
    public final TextInputLayout nameLayout;

    public LoginErrorObserver(
            final TextInputLayout phoneLayout,
            final TextInputLayout otpLayout,
            final TextInputLayout nameLayout
    ) {
        this.phoneLayout = phoneLayout;
        this.otpLayout = otpLayout;
        this.nameLayout = nameLayout;
    }

    @Override
    public final void onChanged(final Object errorsObject) {
        @SuppressWarnings("unchecked") final Map<String, CharSequence> errors = (Map<String, CharSequence>) errorsObject;
        phoneLayout.setError(null);
        otpLayout.setError(null);
        nameLayout.setError(null);
        // A null or empty map leaves every field cleared. Example: {"otp": "Wrong code"} shows
        // only the OTP error and wipes a phone error left from before; a key mapped to null also
        // clears its field.
        if (errors != null) {
            if (errors.containsKey("phone")) {
                phoneLayout.setError(errors.get("phone"));
            }
            if (errors.containsKey("otp")) {
                otpLayout.setError(errors.get("otp"));
            }
            if (errors.containsKey("name")) {
                nameLayout.setError(errors.get("name"));
            }
        }
    }
}
