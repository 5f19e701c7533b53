package f.p.b.e.m;

import android.content.Context;

/**
 * Stand-in for material's MaterialAlertDialogBuilder under its leftover obfuscated name; the
 * members are those of the half-renamed stand-in beside it.
 */
public class b extends MaterialAlertDialogBuilder {
    public b(Context context) {
        super(context);
    }
}
