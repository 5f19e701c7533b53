package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's statistics callback type (the library is not served): gets the
 * position reached in the media being processed, in milliseconds.
 */
public interface StatisticsCallback {
    /**
     * Takes milliseconds, where mobile-ffmpeg's callback gets a Statistics object.
     */
    void apply(long time);
}
