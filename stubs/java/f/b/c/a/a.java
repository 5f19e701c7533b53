package f.b.c.a;

import android.util.Log;

/**
 * Stand-in for AdColony's logger, merged by the build tools into this holder, under its short
 * name: level 0 is an error, the others are warnings.
 */
public final class a {
    public static void X(int kind, int level, String message, boolean unused) {
        Log.println(level == 0 ? Log.ERROR : Log.WARN, "AdColony", message);
    }
}
