package f.p.b.e.m;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for material's MaterialAlertDialogBuilder under its half-renamed name: h is setMessage,
 * i setNegativeButton, j setPositiveButton, g show.
 */
public class MaterialAlertDialogBuilder extends com.google.android.material.dialog.MaterialAlertDialogBuilder {
    public MaterialAlertDialogBuilder(Context context) {
        super(context);
    }

    public MaterialAlertDialogBuilder h(int message) {
        setMessage(message);
        return this;
    }

    public MaterialAlertDialogBuilder i(int text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public MaterialAlertDialogBuilder j(int text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public void g() {
        show();
    }
}
