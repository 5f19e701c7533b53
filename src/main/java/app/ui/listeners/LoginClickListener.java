/*
 * Starts a phone-number login from the sign-in sheet once the policy checkbox is ticked, when
 * policies are required. A valid click collapses the sheet and launches one of two login
 * activities, chosen by the sms_login_service string resource, passing the session's referrer; the
 * result returns to the main activity under request code 60603.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.PhoneLoginFirebaseActivity;
import com.allaza.selsarex.activities.PhoneLoginServerActivity;

public final class LoginClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final boolean policyRequired;

    public final CheckBox policyCheckBox;

    public final BottomSheetBehavior sheet;

    public LoginClickListener(MainActivity activity, boolean policyRequired, CheckBox policyCheckBox, BottomSheetBehavior sheet) {
        this.activity = activity;
        this.policyRequired = policyRequired;
        this.policyCheckBox = policyCheckBox;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        if (policyRequired && !policyCheckBox.isChecked()) {
            Toast.makeText(activity, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
        } else {
            sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            Intent intent;
            // The SMS login is handled either by Firebase or by the app's server
            if (TextUtils.equals(activity.getString(R.string.sms_login_service), "firebase")) {
                intent = new Intent(activity, PhoneLoginFirebaseActivity.class);
            } else {
                intent = new Intent(activity, PhoneLoginServerActivity.class);
            }
            // The referrer is read from the activity's session at click time, not when the
            // listener was built.
            intent.putExtra("referrer", activity.session.referrer);
            activity.startActivityForResult(intent, 60603);
        }
    }

}
