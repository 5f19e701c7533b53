package f.p.b.d.c.a.e;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Stand-in for Google Sign-In's GoogleSignInClient under its short name: a_4 is the
 * application context, c the GoogleSignInOptions, and f() the sign-in the device offers, an index
 * into h_2.a_4. Google's own sign-in can't be reached here, so it is always the plain one, whose
 * intent (c.g_2) opens the stand-in sign-in screen.
 */
public class a {
    public final Context a_4;
    public final Object c;

    public a(Context context, GoogleSignInOptions options) {
        this.a_4 = context.getApplicationContext();
        this.c = options;
    }

    public int f() {
        return 2;
    }
}
