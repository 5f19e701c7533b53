package f.v.a;

import android.content.Context;

/** Stand-in for the half-renamed name of KProgressHUD: the replacement itself. */
public class KProgressHUD extends com.kaopiz.kprogresshud.KProgressHUD {
    public KProgressHUD(Context context) {
        super(context);
    }
}
