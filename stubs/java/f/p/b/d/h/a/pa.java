package f.p.b.d.h.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' mediation set-up singleton under its short name:
 * with no mediation adapters there is nothing to set up.
 */
public final class pa {
    public static pa b;

    public void a(Context context, String appId) {
    }
}
