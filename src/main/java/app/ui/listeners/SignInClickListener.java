/*
 * Starts sign-in from the sign-in sheet, but only after the policy checkbox is ticked when the
 * caller marked that as required. If allowed, it collapses the sheet, builds an intent from the
 * activity's signInClient and its GoogleSignInOptions, and launches it for a result. Otherwise a
 * short toast asks the user to accept the policies.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

public final class SignInClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final CheckBox acceptPoliciesCheckBox;
    public final boolean acceptPoliciesRequired;
    public final BottomSheetBehavior bottomSheet;

    @Override
    public final void onClick(View view) {
        // When acceptPoliciesRequired is false the checkbox is never read.
        if (!acceptPoliciesRequired || acceptPoliciesCheckBox.isChecked()) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            f.p.b.d.c.a.e.a signInClient = activity.signInClient;
            Context context = signInClient.a_4;
            Intent intent;
            // Build the sign-in intent matching the available implementation
            switch (f.p.b.d.c.a.e.h_2.a_4[signInClient.f() - 1]) {
                case 1: {
                    GoogleSignInOptions options = (GoogleSignInOptions) signInClient.c;
                    f.p.b.d.c.a.e.c.g_2.a.a("getFallbackSignInIntent()");
                    intent = f.p.b.d.c.a.e.c.g_2.a(context, options);
                    // The first and default cases build the same kind of intent and only set a
                    // different action string; case 2 keeps the intent as built.
                    intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    break;
                }
                case 2:
                    intent = f.p.b.d.c.a.e.c.g_2.a(context, (GoogleSignInOptions) signInClient.c);
                    break;
                default: {
                    GoogleSignInOptions options = (GoogleSignInOptions) signInClient.c;
                    f.p.b.d.c.a.e.c.g_2.a.a("getNoImplementationSignInIntent()");
                    intent = f.p.b.d.c.a.e.c.g_2.a(context, options);
                    intent.setAction("com.google.android.gms.auth.NO_IMPL");
                    break;
                }
            }
            // The result comes back to the activity's onActivityResult with this same request
            // code, which separates it from other results.
            activity.startActivityForResult(intent, 60602);
            return;
        }
        // Otherwise the sheet is left unchanged and a short toast asks the user to accept.
        Toast.makeText(activity, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
    }

    /**
     * The parameters come in a different order from the field declarations: the required flag
     * comes before the checkbox.
     */
    public SignInClickListener(MainActivity activity, boolean acceptPoliciesRequired, CheckBox acceptPoliciesCheckBox, BottomSheetBehavior bottomSheet) {
        this.activity = activity;
        this.acceptPoliciesRequired = acceptPoliciesRequired;
        this.acceptPoliciesCheckBox = acceptPoliciesCheckBox;
        this.bottomSheet = bottomSheet;
    }
}
