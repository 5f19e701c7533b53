package app.media;

import java.util.concurrent.TimeUnit;

import app.shared.core.AppConstants;

/**
 * The lengths a trimmed video may have, in milliseconds; both bounds are allowed.
 */
public final class TrimLimits {
    public static final long maxDuration = AppConstants.MAX_VIDEO_DURATION;
    /**
     * Five seconds, so 5000; a trim of exactly 5000 ms passes.
     */
    public static final long minDuration = TimeUnit.SECONDS.toMillis(5);
}
