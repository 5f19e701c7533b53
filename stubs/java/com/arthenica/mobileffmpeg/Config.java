package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's Config (the library is not served): the two callback slots the app
 * fills at start-up, a_4 for FFmpeg's log lines and c for its statistics, and the return codes of
 * FFmpeg.execute.
 */
public final class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
    public static LogCallback a_4;
    public static StatisticsCallback c;
}
