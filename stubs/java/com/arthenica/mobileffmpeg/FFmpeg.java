package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for mobile-ffmpeg's FFmpeg (the library and its native FFmpeg are not served): execute
 * hands the same arguments to the machine's `ffmpeg` program, passes each line it logs to
 * Config's log callback, and returns its exit code, Config.RETURN_CODE_SUCCESS on success.
 */
public final class FFmpeg {
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        Collections.addAll(command, "ffmpeg", "-nostdin", "-hide_banner");
        Collections.addAll(command, arguments);
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader log = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                // No statistics ever reach Config.c in this stub; mobile-ffmpeg delivers them
                // while FFmpeg runs.
                for (String line; (line = log.readLine()) != null; ) {
                    if (Config.a_4 != null) {
                        Config.a_4.apply(line);
                    }
                }
            }
            return process.waitFor();
        } catch (IOException e) {
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        }
    }
}
