package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's Config (the library is not served): for now only the two callback
 * slots the app fills at start-up, a_4 for FFmpeg's log lines and c for its statistics.
 */
public final class Config {
    public static LogCallback a_4;
    public static StatisticsCallback c;
}
