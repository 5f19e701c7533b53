package f.p.b.e.m;

import android.content.Context;

/** Stand-in for material's MaterialAlertDialogBuilder under its obfuscated name (see MaterialAlertDialogBuilder). */
public class b extends MaterialAlertDialogBuilder {
    public b(Context context) {
        super(context);
    }
}
