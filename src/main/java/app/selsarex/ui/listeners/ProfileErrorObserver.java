/*
 * Shows validation errors on the edit-profile form. Each emitted map goes from field keys to
 * messages. Every layout is cleared first, then each key present puts its message on the matching
 * TextInputLayout. The two redemption keys share one layout.
 */
package app.selsarex.ui.listeners;

import androidx.lifecycle.Observer;
import com.google.android.material.textfield.TextInputLayout;
import com.allaza.selsarex.fragments.EditProfileFragment;

import java.util.Map;

public final class ProfileErrorObserver implements Observer<Object> {

    @Override
    public final void onChanged(Object value) {

        Map errors = (Map)value;

        int code = EditProfileFragment.REQUEST_CODE;

        ((TextInputLayout)locationLayout).setError(null);
        ((TextInputLayout)nameLayout).setError(null);
        ((TextInputLayout)usernameLayout).setError(null);
        ((TextInputLayout)emailLayout).setError(null);
        ((TextInputLayout)phoneLayout).setError(null);
        ((TextInputLayout)bioLayout).setError(null);
        ((TextInputLayout)redemptionLayout).setError(null);

        // Example: {"email": "taken", "redemption_address": "invalid"} shows "taken" under email
        // and "invalid" under the redemption field, with the other five cleared.
        if (errors != null) {

            // A key present with a null value leaves that error cleared; a value that is not a
            // CharSequence fails the cast.
            if (errors.containsKey("location")) {

                ((TextInputLayout)locationLayout).setError((CharSequence)errors.get("location"));
            }

            if (errors.containsKey("name")) {

                ((TextInputLayout)nameLayout).setError((CharSequence)errors.get("name"));
            }

            if (errors.containsKey("username")) {

                ((TextInputLayout)usernameLayout).setError((CharSequence)errors.get("username"));
            }

            if (errors.containsKey("email")) {

                ((TextInputLayout)emailLayout).setError((CharSequence)errors.get("email"));
            }

            if (errors.containsKey("phone")) {

                ((TextInputLayout)phoneLayout).setError((CharSequence)errors.get("phone"));
            }

            if (errors.containsKey("bio")) {

                ((TextInputLayout)bioLayout).setError((CharSequence)errors.get("bio"));
            }

            // redemption_mode wins over redemption_address: when both are present only the mode
            // message is shown.
            if (errors.containsKey("redemption_mode")) {

                ((TextInputLayout)redemptionLayout).setError((CharSequence)errors.get("redemption_mode"));

            } else {

                // With neither redemption key present the redemption layout keeps the null set
                // above.
                if (errors.containsKey("redemption_address") == false) {

                    return;
                }

                ((TextInputLayout)redemptionLayout).setError((CharSequence)errors.get("redemption_address"));
            }
        }
    }

    public ProfileErrorObserver(
        TextInputLayout locationLayout,
        TextInputLayout nameLayout,
        TextInputLayout usernameLayout,
        TextInputLayout emailLayout,
        TextInputLayout phoneLayout,
        TextInputLayout bioLayout,
        TextInputLayout redemptionLayout
    ) {
        this.locationLayout = locationLayout;
        this.nameLayout = nameLayout;
        this.usernameLayout = usernameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.bioLayout = bioLayout;
        this.redemptionLayout = redemptionLayout;
    }

    public final TextInputLayout locationLayout;
    public final TextInputLayout nameLayout;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout bioLayout;
    public final TextInputLayout redemptionLayout;
}
