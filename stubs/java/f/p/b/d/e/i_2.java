package f.p.b.d.e;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Play services' Preconditions under its leftover obfuscated name: p is checkState.
 */
public final class i_2 {
    public static void p(boolean expression, Object errorMessage) {
        Preconditions.checkState(expression, errorMessage);
    }
}
