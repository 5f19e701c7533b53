package app.main;

import com.arthenica.mobileffmpeg.LogCallback;

public final class FfmpegLogCallback implements LogCallback {
    /**
     * Keeps no state, so one shared instance serves every registration.
     */
    public static final FfmpegLogCallback INSTANCE = new FfmpegLogCallback();

    /** FFmpeg's log output is not shown anywhere, so each line is dropped. */
    @Override
    public final void apply(String message) {
    }
}
