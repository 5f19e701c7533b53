package f.p.b.d.c.a.e.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;

/**
 * Stand-in for Google's sign-in screen, which can't be reached here: it signs in the Google account
 * on the device, the one it was told of (tell), and hands it back with its ID token as Google
 * Sign-In does, for GoogleSignIn.getSignedInAccountFromIntent. Without an account it is cancelled.
 */
public class GoogleSignInActivity extends Activity {
    private static String email;
    private static String name;
    private static String idToken;

    /** The account on the device, with the ID token Google issued for it; null for none. */
    public static void tell(String email, String name, String idToken) {
        GoogleSignInActivity.email = email;
        GoogleSignInActivity.name = name;
        GoogleSignInActivity.idToken = idToken;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (email == null) {
            // 12501: the user cancelled the sign-in.
            setResult(RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(12501)));
        } else {
            // The email also serves as account id; an expiry of Long.MAX_VALUE / 1000 seconds
            // never passes.
            GoogleSignInAccount account = GoogleSignInAccount.zaa(email, idToken, email, name, null, null, null,
                    Long.MAX_VALUE / 1000, email, new HashSet<>());
            setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount", account)
                    .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        }
        finish();
    }
}
