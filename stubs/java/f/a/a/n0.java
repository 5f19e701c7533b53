package f.a.a;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AdColony's limit on configure attempts under its short name;
 * AdColony is not served.
 */
public final class n0 {
    private static final Map<String, Long> lastAttempts = new HashMap<>();

    /** Counts an attempt and tells whether the previous one of the same kind was under 5 s ago. */
    public static synchronized boolean a(int kind, String tag) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastAttempts.put(kind + "/" + tag, now);
        return last != null && now - last < 5000;
    }
}
