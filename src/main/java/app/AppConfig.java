package app;

import java.util.concurrent.TimeUnit;

/**
 * App-wide settings that are not resources. Durations are in milliseconds.
 */
public final class AppConfig {
    /**
     * 30 seconds becomes 30000 ms here; the read and write timeouts below are 60000 ms each.
     */
    public static final long CONNECT_TIMEOUT = TimeUnit.SECONDS.toMillis(30);
    public static final long READ_TIMEOUT = TimeUnit.SECONDS.toMillis(60);
    public static final long WRITE_TIMEOUT = TimeUnit.SECONDS.toMillis(60);
    /** How long the advertisements fetched at start stay before the splash fetches them again. */
    public static final long ADS_SYNC_INTERVAL = TimeUnit.HOURS.toMillis(1);
}
