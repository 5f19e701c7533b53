package f.p.b.d.h.a;

import android.content.Context;

/**
 * Stand-in for a Google Mobile Ads flag under its short name; a holds the flags'
 * set-up. Every flag keeps its default value here.
 */
public final class j0<T> {
    /** Whether start-up can complete through the settings manager in this session. */
    public static final j0<Boolean> a3 = new j0<>(true);

    public final T defaultValue;

    public j0(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** Flags need no set-up: they keep their defaults. */
    public static void a(Context context) {
    }
}
