package f.v.a;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Stand-in for KProgressHUD under its leftover obfuscated name, mapped onto the replacement:
 * e setStyle, d setLabel, c setCancellable, f show, a dismiss; b is the style.
 */
public class e_2 extends KProgressHUD {
    public enum b {
        SPIN_INDETERMINATE
    }

    public e_2(Context context) {
        super(context);
    }

    public e_2 e(b style) {
        setStyle(Style.valueOf(style.name()));
        return this;
    }

    public e_2 d(String label) {
        setLabel(label);
        return this;
    }

    public e_2 c(boolean cancellable) {
        setCancellable(cancellable);
        return this;
    }

    public e_2 f() {
        show();
        return this;
    }

    public void a() {
        dismiss();
    }
}
