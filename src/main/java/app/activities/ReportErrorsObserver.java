/*
 * Shows a server-side validation message on one input field, and each new error map replaces
 * whatever error the layout was showing.
 */
package app.activities;

import androidx.lifecycle.Observer;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

public final class ReportErrorsObserver implements Observer<Object> {
    public final TextInputLayout inputLayout;

    public ReportErrorsObserver(TextInputLayout textInputLayout) {
        this.inputLayout = textInputLayout;
    }

    @Override
    public final void onChanged(Object value) {
        Map map = (Map) value;
        // The field is cleared first, so a null map, or one without a "message" key, leaves no
        // error instead of a stale one.
        inputLayout.setError(null);
        if (map != null && map.containsKey("message")) {
            inputLayout.setError((CharSequence) map.get("message"));
        }
    }
}
