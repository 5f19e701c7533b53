package d.x.v;

import android.content.Context;

import f.a.a.i_2;
import f.a.a.u0;

/**
 * Stand-in for AdColony's static entry point, merged by the build tools into this holder, under its
 * short name. AdColony is not served: configuring (c) only keeps the options in a
 * controller (g), and m tells whether that has happened.
 */
public final class b {
    /** Set by MainApplication right before it configures. */
    public static boolean e;

    private static u0 controller;

    public static boolean m() {
        return controller != null;
    }

    public static u0 g() {
        return controller;
    }

    public static void c(Context context, i_2 options, boolean unused) {
        controller = new u0(context, options);
    }
}
