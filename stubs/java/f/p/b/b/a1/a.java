package f.p.b.b.a1;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.util.Clock;

/** Stand-in for ExoPlayer's AnalyticsCollector under its leftover obfuscated name. */
public class a extends AnalyticsCollector {
    public a(Clock clock) {
        super(clock);
    }
}
