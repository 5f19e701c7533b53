package f.p.b.d.c.a.e.c;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Stand-in for Google Sign-In's internal sign-in-intent helper under its short name,
 * with its logger a. Google's sign-in screen can't be reached here: the intent opens
 * GoogleSignInActivity, which stands in for it.
 */
public final class g_2 {
    public static final Logger a = new Logger();

    private g_2() {
    }

    public static Intent a(Context context, GoogleSignInOptions options) {
        return new Intent(context, GoogleSignInActivity.class);
    }

    /** Logs nothing. */
    public static final class Logger {
        public void a(String message) {
        }
    }
}
