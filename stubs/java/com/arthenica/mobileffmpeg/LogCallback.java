package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's log callback type (the library is not served): gets each log line. */
public interface LogCallback {
    /**
     * Takes the plain line, where mobile-ffmpeg's callback gets a LogMessage.
     */
    void apply(String message);
}
