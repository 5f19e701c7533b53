package app.video.core.listeners;

import androidx.lifecycle.Observer;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

/**
 * Shows the server's field errors on the email login form. Every update clears all three errors
 * first, so a field absent from the new map loses its old message.
 */
public final class ErrorsObserver implements Observer<Object> {
    public final TextInputLayout email;
    public final TextInputLayout otp;
    public final TextInputLayout name;

    public ErrorsObserver(TextInputLayout email, TextInputLayout otp, TextInputLayout name) {
        this.email = email;
        this.otp = otp;
        this.name = name;
    }

    @Override
    public void onChanged(Object errorsObject) {
        // A null map clears all three fields. A missing key clears just that field, because get
        // returns null and setError(null) removes the message.
        @SuppressWarnings("unchecked") Map<String, String> errors = (Map<String, String>) errorsObject;
        email.setError(errors == null ? null : errors.get("email"));
        otp.setError(errors == null ? null : errors.get("otp"));
        name.setError(errors == null ? null : errors.get("name"));
    }
}
