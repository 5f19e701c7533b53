package f.p.b.d.h.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' main-thread handler holder under its short name.
 */
public final class rk {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
