/*
 * Starts a Facebook login from the sign-in sheet, but only after the policy checkbox is ticked
 * when policies are required. A valid click collapses the sheet, clears any earlier Facebook
 * session and then asks for the email read permission.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

import java.util.Collections;

public final class FacebookLoginClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final boolean policyRequired;

    public final CheckBox policyCheckBox;

    public final BottomSheetBehavior sheet;

    public FacebookLoginClickListener(MainActivity activity, boolean policyRequired, CheckBox policyCheckBox, BottomSheetBehavior sheet) {
        this.activity = activity;
        this.policyRequired = policyRequired;
        this.policyCheckBox = policyCheckBox;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // When policyRequired is false the checkbox state is not consulted at all.
        if (policyRequired && !policyCheckBox.isChecked()) {
            Toast.makeText(activity, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
        } else {
            sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            LoginManager loginManager = LoginManager.getInstance();
            // Drop any previous Facebook session before starting a new login
            try {
                loginManager.logOut();
            } catch (Exception e) {}
            // Only the email permission is requested; because an exception from logOut above is
            // swallowed, this call is still reached.
            loginManager.logInWithReadPermissions(activity, Collections.singletonList("email"));
        }
    }

}
