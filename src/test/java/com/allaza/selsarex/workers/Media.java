/*
 * Creates short media with ffmpeg's lavfi test sources and inspects it with ffprobe. Every command
 * goes through run(), which starts the process, merges its error stream into its output, returns
 * the trimmed text and throws IOException on a nonzero exit. Retriever is a Robolectric shadow of
 * MediaMetadataRetriever that tests register with @Config. It remembers a file path from
 * setDataSource and answers duration, video size and frames by calling the same helpers on that
 * path.
 */
package com.allaza.selsarex.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Short media files made with ffmpeg for the worker tests, and read back with ffprobe. */
public final class Media {
    /** A test picture with a tone, as a camera or a gallery would give. */
    public static File video(File file, double seconds, int width, int height) throws IOException {
        // Defaults to 30 frames a second.
        return video(file, seconds, width, height, 30);
    }

    public static File video(File file, double seconds, int width, int height, int rate) throws IOException {
        // A moving test pattern plus a 440 Hz tone, as H.264 in yuv420p with AAC sound; -shortest
        // ends the file with the shorter stream, and -y lets the same file be made again.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=rate=" + rate + ":size=" + width + "x" + height + ":duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getPath());
        return file;
    }

    public static File audio(File file, double seconds) throws IOException {
        // A sound-only file: a 660 Hz tone in AAC.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=660:duration=" + seconds, "-c:a", "aac", file.getPath());
        return file;
    }

    public static double duration(File file) throws IOException {
        // ffprobe prints only the number of seconds, such as "3.000000"; anything else makes
        // parseDouble throw NumberFormatException.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()));
    }

    /** Its streams, as "video 320x240" and "audio", in order. */
    public static List<String> streams(File file) throws IOException {
        List<String> streams = new ArrayList<>();
        // Each line is one stream, such as "video,320,240" for video or "audio" for sound.
        for (String line : run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height", "-of", "csv=p=0", file.getPath()).split("\n")) {
            String[] fields = line.split(",");
            // A sound stream has no width or height, and split drops trailing empty fields, so it
            // stays one field and is listed as "audio"; "video,320,240" becomes "video 320x240".
            streams.add(fields[0] + (fields.length > 2 ? " " + fields[1] + "x" + fields[2] : ""));
        }
        return streams;
    }

    /** The loudest sample, in dB, of the sound from start for the given seconds. */
    public static double loudness(File file, double start, double seconds) throws IOException {
        String log = run("ffmpeg", "-ss", String.valueOf(start), "-t", String.valueOf(seconds), "-i", file.getPath(),
                "-af", "volumedetect", "-f", "null", "-");
        // volumedetect writes its result into the log; the dot-all pattern keeps only the number
        // after "max_volume:", for example "-91.0". If that text is absent, the whole log is
        // parsed and parsing fails.
        return Double.parseDouble(log.replaceAll("(?s).*max_volume: (\\S+) dB.*", "$1"));
    }

    /** The frame shown at the given second, or null past the end. */
    static Bitmap frame(File file, double seconds) throws IOException {
        // The temp file already exists empty, so when ffmpeg writes no frame its length stays 0.
        File png = File.createTempFile("frame", ".png");
        png.deleteOnExit();
        // Locale.ROOT keeps a dot as decimal separator, so 0.5 seconds is "0.500" whatever the
        // default locale; -update 1 writes the single frame to one image file.
        run("ffmpeg", "-y", "-v", "error", "-ss", String.format(Locale.ROOT, "%.3f", seconds), "-i", file.getPath(),
                "-frames:v", "1", "-update", "1", png.getPath());
        // Decoded from bytes: the host's decoder can't read a FileInputStream's descriptor.
        byte[] bytes = Files.readAllBytes(png.toPath());
        // An empty file, which happens when the time is past the end, gives null.
        return bytes.length > 0 ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
    }

    /** Decodes the whole file; any error it reports fails. */
    static void decodes(File file) throws IOException {
        // With -v error, ffmpeg prints only errors, so any output at all fails the check and is
        // carried in the AssertionError.
        String errors = run("ffmpeg", "-v", "error", "-i", file.getPath(), "-f", "null", "-");
        if (!errors.isEmpty()) {
            throw new AssertionError(errors);
        }
    }

    public static String run(String... command) throws IOException {
        // Merging the error stream into the output makes ffmpeg's log readable, which loudness()
        // depends on.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so the process is never left blocked on a
        // full pipe.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            if (process.waitFor() != 0) {
                // A failure reports the command and everything it printed.
                throw new IOException(Arrays.toString(command) + ": " + out);
            }
        } catch (InterruptedException e) {
            // An interrupted wait is reported as an IOException, the one exception callers handle.
            throw new IOException(e);
        }
        return out;
    }

    /**
     * The platform's media retriever, which the host lacks, answered by ffprobe and ffmpeg: the
     * duration, the video size and frames.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever {
        /**
         * Set by each setDataSource and read by every query.
         */
        private String path;

        @Implementation
        protected void setDataSource(String path) {
            // A path that is not an existing file is rejected at once with
            // IllegalArgumentException, not at the first query.
            if (!new File(path).isFile()) {
                throw new IllegalArgumentException("No such file: " + path);
            }
            this.path = path;
        }

        @Implementation
        protected void setDataSource(Context context, Uri uri) {
            // Only the URI's path is used, so a file URI maps to its file; any other URI gives a
            // path that is not a file and is rejected above.
            setDataSource(uri.getPath());
        }

        /** The descriptor stays the caller's: what it reads is copied, and it is left open. */
        @Implementation
        protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
            // The bytes are copied to a temp file so the queries can work on a path like the other
            // setDataSource forms.
            File copy = File.createTempFile("retriever", ".media");
            copy.deleteOnExit();
            FileChannel in = new FileInputStream(fd).getChannel();
            try (FileChannel out = FileChannel.open(copy.toPath(), StandardOpenOption.WRITE)) {
                // Copies from offset, clamped to what the descriptor holds: with 1000 bytes,
                // offset 100 and any larger length, 900 bytes are copied.
                in.transferTo(offset, Math.min(length, in.size() - offset), out);
            }
            path = copy.getPath();
        }

        @Implementation
        protected String extractMetadata(int key) {
            // A failed query gives null, like an absent key.
            try {
                return metadata(key);
            } catch (IOException e) {
                return null;
            }
        }

        private String metadata(int key) throws IOException {
            if (key == MediaMetadataRetriever.METADATA_KEY_DURATION) {
                // ffprobe's seconds become rounded milliseconds as text: 1.5 gives "1500".
                return String.valueOf(Math.round(duration(new File(path)) * 1000));
            }
            boolean width = key == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
            // Every key other than duration, width and height gives null.
            if (!width && key != MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) {
                return null;
            }
            // Asks for the first video stream only, printed as "320,240"; a file without one
            // prints nothing, which gives null.
            String size = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0", path);
            return size.isEmpty() ? null : size.split(",")[width ? 0 : 1];
        }

        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            try {
                // Converts microseconds to seconds: 500000 becomes 0.5.
                return frame(new File(path), timeUs / 1e6);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
