package app.main;

import com.arthenica.mobileffmpeg.StatisticsCallback;

public final class FfmpegStatisticsCallback implements StatisticsCallback {
    /**
     * Keeps no state, so one shared instance serves every registration.
     */
    public static final FfmpegStatisticsCallback INSTANCE = new FfmpegStatisticsCallback();

    /** Progress is not reported from here, so each update is dropped. */
    @Override
    public final void apply(long time) {
    }
}
