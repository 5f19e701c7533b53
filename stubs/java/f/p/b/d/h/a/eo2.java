package f.p.b.d.h.a;

import android.content.Context;

/**
 * Stand-in for the start-up task that Google Mobile Ads hands its settings manager (zm2.f4), under
 * its short name; the in-process settings manager has nothing to run it for.
 */
public final class eo2 {
    public final fo2 mobileAds;
    public final Context context;

    public eo2(fo2 mobileAds, Context context) {
        this.mobileAds = mobileAds;
        this.context = context;
    }
}
