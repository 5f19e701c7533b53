package f.r.a;

import android.content.res.Resources;

/**
 * Stand-in for the app's helper statics under their leftover obfuscated name: J(resources, dp) is
 * dp in pixels, rounded to nearest.
 */
public final class a {
    private a() {
    }

    public static int J(Resources resources, int dp) {
        return Math.round(resources.getDisplayMetrics().density * dp);
    }
}
