package app.shared.core;

import java.util.concurrent.TimeUnit;

/**
 * Limits on videos, in milliseconds.
 */
public final class AppConstants {
    /** The longest video the app takes, e.g. the most a trim may keep. */
    public static final long MAX_VIDEO_DURATION = TimeUnit.SECONDS.toMillis(60);
}
