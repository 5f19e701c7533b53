package f.p.b.d.h.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' MobileAds singleton under its short name, for the
 * start-up that MainApplication inlines. It reaches no Play services: its settings manager (zm2)
 * is in-process and has no mediation adapters, so start-up completes as soon as it is asked.
 */
public final class fo2 {
    private static fo2 instance;

    /** Guards the start-up state below. */
    public final Object b = new Object();
    /** Listeners waiting for start-up to complete. */
    public final List<OnInitializationCompleteListener> a_4 = new ArrayList<>();
    /** The settings manager, made by c(context). */
    public zm2 c;
    /** Start-up is under way. */
    public boolean d;
    /** Start-up is complete. */
    public boolean e;
    /** The status given when start-up cannot complete in this session. */
    public InitializationStatus h;

    public static fo2 d() {
        synchronized (fo2.class) {
            if (instance == null) {
                instance = new fo2();
            }
            return instance;
        }
    }

    /** The status made of the adapters' states. */
    public static InitializationStatus b(Map<String, AdapterStatus> adapters) {
        return () -> adapters;
    }

    /** The SDK version. */
    public String a() {
        return "19.0.1";
    }

    public void c(Context context) {
        if (c == null) {
            c = new zm2();
        }
    }

    /** Told by the settings manager when start-up is complete. */
    public final class a {
        public a(Object unused) {
        }

        public void complete(Map<String, AdapterStatus> adapters) {
            synchronized (b) {
                d = false;
                e = true;
                for (OnInitializationCompleteListener listener : a_4) {
                    listener.onInitializationComplete(fo2.b(adapters));
                }
                a_4.clear();
            }
        }
    }
}
