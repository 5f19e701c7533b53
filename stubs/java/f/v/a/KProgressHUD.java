package f.v.a;

import android.content.Context;

/**
 * Stand-in for the half-renamed name of KProgressHUD: the replacement itself, with its leftover
 * obfuscated members: d is setLabel, c setCancellable, f show, a dismiss.
 */
public class KProgressHUD extends com.kaopiz.kprogresshud.KProgressHUD {
    public KProgressHUD(Context context) {
        super(context);
    }

    public KProgressHUD d(String label) {
        setLabel(label);
        return this;
    }

    public KProgressHUD c(boolean cancellable) {
        setCancellable(cancellable);
        return this;
    }

    public KProgressHUD f() {
        show();
        return this;
    }

    public void a() {
        dismiss();
    }
}
