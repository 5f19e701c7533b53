/*
 * Runs each media worker through the real WorkManager under Robolectric, built with the input keys
 * its app caller uses. Outputs are checked with Media's ffprobe helpers, and each test also checks
 * which files are deleted or kept. Media.Retriever stands behind MediaMetadataRetriever through
 * @Config, and native graphics give Bitmaps real pixels to compare. request() packs alternating
 * keys and values into Data, run() enqueues a request, and await() idles the main looper until the
 * work finishes. Every test pairs a success with a failure and checks what that failure leaves on
 * disk.
 */
package com.allaza.selsarex.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.util.AppUtils;

import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.User;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The workers, each enqueued with WorkManager as its caller enqueues it, on short files made with
 * ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Media.Retriever.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkersTest {
    private static final WorkInfo.State SUCCEEDED = WorkInfo.State.SUCCEEDED, FAILED = WorkInfo.State.FAILED;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * All requests are enqueued on, and queried from, this instance for the test's application.
     */
    private final WorkManager workManager = WorkManager.getInstance(app);

    private File file(String name) {
        // Every file lives in the app's cache directory, so each test starts from the same
        // location.
        return new File(app.getCacheDir(), name);
    }

    private static OneTimeWorkRequest request(Class<? extends ListenableWorker> worker, Object... keysAndValues) {
        Data.Builder data = new Data.Builder();
        // Arguments come in key/value pairs: ("input", file, "start", 500L) puts a path under
        // "input" and 500L under "start"; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            // Data holds no File, so files are passed as absolute path strings; other values go in
            // as they are, and Data.Builder rejects types it cannot store.
            data.put((String) keysAndValues[i], value instanceof File ? ((File) value).getAbsolutePath() : value);
        }
        return new OneTimeWorkRequest.Builder(worker).setInputData(data.build()).build();
    }

    private WorkInfo.State run(WorkRequest request) throws Exception {
        workManager.enqueue(request);
        return await(request);
    }

    /** Runs the main looper, where WorkManager starts listenable workers, until the work ends. */
    private WorkInfo.State await(WorkRequest request) throws Exception {
        // Polls every 20 ms for up to a minute before giving up.
        for (long deadline = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            // Idling the main looper lets queued work start and its completion callbacks run;
            // without it the state would not advance.
            shadowOf(Looper.getMainLooper()).idle();
            WorkInfo.State state = workManager.getWorkInfoById(request.getId()).get().getState();
            // Finished covers SUCCEEDED, FAILED and CANCELLED alike; the caller compares which one
            // it got.
            if (state.isFinished()) {
                return state;
            }
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void theTrimmerCutsTheChosenRangeAndDeletesTheSource() throws Exception {
        File input = Media.video(file("picked.mp4"), 3, 320, 240), output = file("trimmed.mp4");
        // As TrimmerDoneClickListener enqueues it.
        OneTimeWorkRequest trim = request(VideoTrimmerWorker4.class, "input", input, "output", output, "start", 500L, "end", 2000L);

        assertEquals(SUCCEEDED, run(trim));
        assertEquals(1.5, Media.duration(output), 0.1);
        assertEquals(Arrays.asList("video 320x240", "audio"), Media.streams(output));
        // A successful trim deletes its source.
        assertFalse(input.exists());

        // The source is gone now: the trim fails and leaves no output.
        File again = file("trimmed-again.mp4");
        // Run again with the source gone, the trim fails, and no output is left behind.
        assertEquals(FAILED, run(request(VideoTrimmerWorker4.class, "input", input, "output", again, "start", 500L, "end", 2000L)));
        assertFalse(again.exists());
    }

    @Test
    public void theSpeedWorkersRetimeASegmentAndDeleteItWhateverHappens() throws Exception {
        File segment = Media.video(file("segment.mp4"), 2, 320, 240), faster = file("faster.mp4"), slower = file("slower.mp4");
        // As SpeedAdjustRunnable enqueues a segment recorded at 2x.
        assertEquals(SUCCEEDED, run(request(VideoSpeedWorker2.class, "input", segment, "output", faster, "speed", 2.0F)));
        assertEquals(1.0, Media.duration(faster), 0.1);
        assertFalse(segment.exists());

        // The first run deleted the segment, so it is made again, at 1 second.
        Media.video(segment, 1, 320, 240);
        // At speed 0.5, 1 second should stretch to 2.0.
        assertEquals(SUCCEEDED, run(request(VideoSpeedWorker.class, "input", segment, "output", slower, "speed", 0.5F)));
        assertEquals(2.0, Media.duration(slower), 0.15);
        assertFalse(segment.exists());

        // A segment that is no video fails, and is deleted all the same, with the output.
        Files.write(segment.toPath(), "garbage".getBytes(StandardCharsets.US_ASCII));
        // The output from the first run still exists here, so its absence afterwards shows the
        // failure removed it.
        assertEquals(FAILED, run(request(VideoSpeedWorker2.class, "input", segment, "output", faster, "speed", 2.0F)));
        assertFalse(segment.exists());
        assertFalse(faster.exists());
    }

    @Test
    public void recordedSegmentsAreJoinedInOrderAndThenDeleted() throws Exception {
        File first = Media.video(file("first.mp4"), 1, 320, 240), second = Media.video(file("second.mp4"), 1.5, 320, 240);
        File joined = file("joined.mp4");
        String[] segments = {first.getAbsolutePath(), second.getAbsolutePath()};

        // The segment paths go in as a string array, in join order; 1 + 1.5 seconds should give
        // 2.5.
        assertEquals(SUCCEEDED, run(request(MergeVideosWorker2.class, "input", segments, "output", joined)));
        assertEquals(2.5, Media.duration(joined), 0.15);
        assertEquals(Arrays.asList("video 320x240", "audio"), Media.streams(joined));
        assertFalse(first.exists());
        assertFalse(second.exists());

        // With a segment missing the join fails, leaves no output and keeps the other segment.
        Media.video(first, 1, 320, 240);
        assertEquals(FAILED, run(request(MergeVideosWorker2.class, "input", segments, "output", joined)));
        assertFalse(joined.exists());
        assertTrue(first.exists());
    }

    @Test
    public void aDuetPutsTheRecordingBesideTheOriginal() throws Exception {
        File original = Media.video(file("original.mp4"), 2, 320, 240), recorded = Media.video(file("recorded.mp4"), 3, 180, 320);
        File output = file("duet.mp4");
        // As DuetRecorderActivity enqueues it when the adjust screen follows.
        assertEquals(SUCCEEDED, run(request(MergeDuetVideosWorker.class, "original", original, "recorded", recorded, "output", output, "audio", "L")));
        // The original scaled to the recording's height (426x320), then the recording; as long as the shorter.
        assertEquals(Arrays.asList("video 606x320", "audio"), Media.streams(output));
        assertEquals(2.0, Media.duration(output), 0.15);

        // Deleting the recording makes the second duet fail, which must remove the output left by
        // the first.
        recorded.delete();
        assertEquals(FAILED, run(request(MergeDuetVideosWorker.class, "original", original, "recorded", recorded, "output", output, "audio", "R")));
        assertFalse(output.exists());
    }

    @Test
    public void adjustedSoundIsDelayedMixedAndPutUnderTheVideo() throws Exception {
        File video = Media.video(file("recorded.mp4"), 3, 320, 240), song = Media.audio(file("song.m4a"), 2);
        // AdjustAudioActivity first takes the video's sound out, at full volume, keeping the video.
        File sound = file("sound.aac");
        // With one input at volume 1.0, the worker writes out the video's sound only, 3 seconds
        // long, and leaves the video in place.
        assertEquals(SUCCEEDED, run(request(MergeAudiosWorker.class, "input_1", video, "input_1_volume", 1.0F, "output", sound)));
        assertEquals(3.0, Media.duration(sound), 0.15);
        assertTrue(video.exists());

        // Then ExportClickListener's chain: each track delayed, the two mixed, the mix put under the video.
        File delayed = file("delayed.mp4"), songDelayed = file("song-delayed.mp4"), mixed = file("mixed.aac"), output = file("export.mp4");
        OneTimeWorkRequest delay = request(DelayAudioWorker.class, "audio", sound, "delay", 1000L, "output", delayed);
        OneTimeWorkRequest songDelay = request(DelayAudioWorker.class, "audio", song, "delay", -500L, "output", songDelayed);
        OneTimeWorkRequest mix = request(MergeAudiosWorker.class, "input_1", delayed, "input_1_volume", 0.8F,
                "input_2", songDelayed, "input_2_volume", 0.5F, "output", mixed);
        OneTimeWorkRequest merge = request(MergeAudioVideoWorker2.class, "video", video, "audio", mixed, "output", output);
        // The chain runs in order, each step after the one before it succeeds, so awaiting the
        // last request is enough.
        workManager.beginWith(delay).then(songDelay).then(mix).then(merge).enqueue();

        assertEquals(SUCCEEDED, await(merge));
        // A delay keeps the length: silence first, or the start cut and silence at the end.
        assertEquals(3.0, Media.duration(delayed), 0.15);
        // Delayed by 1000 ms, the first 0.9 seconds are near silent and the tone follows after
        // 1.1; the length stays 3 seconds.
        assertTrue(Media.loudness(delayed, 0, 0.9) < -80);
        assertTrue(Media.loudness(delayed, 1.1, 1.5) > -30);
        assertEquals(2.0, Media.duration(songDelayed), 0.15);
        // The song starts 500 ms early: its start is cut, so from 1.6 to 1.9 seconds there is only
        // silence at the end, still 2 seconds long.
        assertTrue(Media.loudness(songDelayed, 1.6, 0.3) < -80);
        // The mix is as long as its longer input, 3 seconds.
        assertEquals(3.0, Media.duration(mixed), 0.15);
        assertEquals(Arrays.asList("video 320x240", "audio"), Media.streams(output));
        assertEquals(3.0, Media.duration(output), 0.15);
        // The chain deletes its sources: the extracted sound, the song and the video.
        assertFalse(sound.exists());
        assertFalse(song.exists());
        assertFalse(video.exists());

        // With the sound deleted, both a delay and a mix of it fail; the mix output from the chain
        // must be removed.
        assertEquals(FAILED, run(request(DelayAudioWorker.class, "audio", sound, "delay", 1000L, "output", delayed)));
        assertEquals(FAILED, run(request(MergeAudiosWorker.class, "input_1", sound, "input_1_volume", 1.0F, "output", mixed)));
        assertFalse(mixed.exists());
    }

    @Test
    public void theFilterScreensWorkerScalesTheVideoDownWithTheFilter() throws Exception {
        File input = Media.video(file("filter-input.mp4"), 1, 1280, 720), output = file("filtered.mp4");
        // As FilterDoneListener enqueues it; the filter screen deletes its own video.
        assertEquals(SUCCEEDED, run(request(VideoFilterWorker.class, "input", input, "output", output, "filter", "GRAYSCALE")));
        // Scaled down by three quarters, from 1280x720 to 960x540.
        assertEquals(Arrays.asList("video 960x540", "audio"), Media.streams(output));
        Bitmap frame = Media.frame(output, 0.5);
        int pixel = frame.getPixel(480, 100);
        // Grayscale makes red and blue equal, within 8, in a sampled pixel.
        assertEquals((pixel >> 16) & 0xFF, pixel & 0xFF, 8);
        // This worker keeps its input.
        assertTrue(input.exists());

        input.delete();
        // With the input deleted the run fails, and the output from the first run must be gone.
        assertEquals(FAILED, run(request(VideoFilterWorker.class, "input", input, "output", output, "filter", "SEPIA")));
        assertFalse(output.exists());
    }

    @Test
    public void aSharedVideoIsWatermarkedAndItsSourceDeleted() throws Exception {
        File input = Media.video(file("download.mp4"), 1, 320, 240), output = file("watermarked.mp4");
        // An identical source that is never watermarked, used as the reference frame.
        File same = Media.video(file("same.mp4"), 1, 320, 240);
        Clip clip = new Clip();
        clip.user = new User();
        clip.user.username = "ann";

        // The username "ann" is what the watermark should write.
        assertEquals(SUCCEEDED, run(AppUtils.buildWatermarkWork(clip, input, output, true)));
        assertEquals(Arrays.asList("video 320x240", "audio"), Media.streams(output));
        assertFalse(input.exists());
        // The logo sits top left, inside its padding.
        Bitmap plain = Media.frame(same, 0.5), marked = Media.frame(output, 0.5);
        // Pixel (20, 15) lies in the logo area, so it must differ from the plain frame.
        assertNotEquals(plain.getPixel(20, 15), marked.getPixel(20, 15));
        // "@ann" is written in the block under the logo's padded box, which ends at row 41 here.
        int changed = 0;
        // Rows 52 to 63 and columns 8 to 39 give 384 pixels; more than 50 must change their green
        // value by over 100.
        for (int y = 52; y < 64; y++) {
            for (int x = 8; x < 40; x++) {
                changed += Math.abs(Color.green(plain.getPixel(x, y)) - Color.green(marked.getPixel(x, y))) > 100 ? 1 : 0;
            }
        }
        assertTrue(changed > 50);

        // The first run deleted the input, so this one fails and leaves no file.
        assertEquals(FAILED, run(AppUtils.buildWatermarkWork(clip, input, file("none.mp4"), false)));
        assertFalse(file("none.mp4").exists());
    }

    @Test
    public void anUploadGetsAScreenshotAndAnAnimatedPreview() throws Exception {
        File input = Media.video(file("upload.mp4"), 4, 640, 480), screenshot = file("screenshot.png"), preview = file("preview.gif");

        // One 4-second 640x480 video should yield both a still image and an animated preview.
        assertEquals(SUCCEEDED, run(request(GeneratePreviewWorker.class, "input", input, "screenshot", screenshot, "preview", preview)));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the header, which is enough for the size.
        bounds.inJustDecodeBounds = true;
        byte[] png = Files.readAllBytes(screenshot.toPath());
        BitmapFactory.decodeByteArray(png, 0, png.length, bounds);
        // 640x480 shrunk to 256x192, four tenths of each side, for both the screenshot and the
        // preview.
        assertEquals("256x192", bounds.outWidth + "x" + bounds.outHeight);
        assertEquals("video 256x192", Media.streams(preview).get(0));
        // -count_frames makes ffprobe decode the preview and report how many frames it actually
        // holds: 8.
        assertEquals("8", Media.run("ffprobe", "-v", "error", "-count_frames", "-show_entries", "stream=nb_read_frames", "-of", "csv=p=0", preview.getPath()));
        Media.decodes(preview);
        // A successful run leaves its input in place.
        assertTrue(input.exists());

        // Not a video: fails and deletes the input with the rest; then the input is missing.
        Files.write(input.toPath(), "garbage".getBytes(StandardCharsets.US_ASCII));
        assertEquals(FAILED, run(request(GeneratePreviewWorker.class, "input", input, "screenshot", screenshot, "preview", preview)));
        // A failed run removes its input, the screenshot and the preview together.
        assertFalse(input.exists() || screenshot.exists() || preview.exists());
        // Now the input itself is missing, which fails too.
        assertEquals(FAILED, run(request(GeneratePreviewWorker.class, "input", input, "screenshot", screenshot, "preview", preview)));
    }

    @Test
    public void aDownloadIsMadeFastStartForSharing() throws Exception {
        byte[] video = Files.readAllBytes(Media.video(file("clip.mp4"), 2, 320, 240).toPath());
        // Port 0 lets the system pick a free loopback port; only /clips/7.mp4 is served, so any
        // other path has no handler.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clips/7.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File downloaded = file("7.mp4"), shared = file("share.mp4");
            assertEquals(SUCCEEDED, run(AppUtils.buildDownloadWork(base + "/clips/7.mp4", downloaded, true)));
            // The download must be byte for byte what the server sent.
            assertArrayEquals(video, Files.readAllBytes(downloaded.toPath()));
            // ffmpeg writes moov last; the worker moves it ahead of the media data.
            assertEquals(Arrays.asList("ftyp", "free", "mdat", "moov"), boxes(downloaded));

            assertEquals(SUCCEEDED, run(AppUtils.buildFastStartWork(downloaded, shared)));
            // After the fast-start pass, moov comes ahead of mdat; the file must still decode
            // fully and last 2 seconds.
            assertEquals(Arrays.asList("ftyp", "free", "moov", "mdat"), boxes(shared));
            Media.decodes(shared);
            assertEquals(2.0, Media.duration(shared), 0.1);
            // The fast-start pass deletes the downloaded file it read.
            assertFalse(downloaded.exists());

            // A missing file fails and leaves no output behind, since callers treat one as cached.
            assertEquals(FAILED, run(AppUtils.buildDownloadWork(base + "/clips/8.mp4", downloaded, false)));
            assertFalse(downloaded.exists());
            // Not an MP4: fails, keeps the input and leaves no output.
            Files.write(downloaded.toPath(), "garbage".getBytes(StandardCharsets.US_ASCII));
            // Garbage bytes are no MP4, so the pass fails, writes nothing and keeps its input.
            assertEquals(FAILED, run(AppUtils.buildFastStartWork(downloaded, shared)));
            assertFalse(shared.exists());
            assertTrue(downloaded.exists());
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    /** The types of the top-level MP4 boxes, in file order. */
    private static List<String> boxes(File file) throws Exception {
        // Walks the top-level boxes, each starting with a 4-byte big-endian size and a 4-byte
        // type.
        List<String> types = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (long left = file.length(); left > 0; ) {
                // The size is read unsigned, and it includes its own 8-byte header.
                long size = in.readInt() & 0xFFFFFFFFL;
                byte[] type = new byte[4];
                in.readFully(type);
                types.add(new String(type, StandardCharsets.US_ASCII));
                // Skips the rest of the box: a 32-byte ftyp skips 24 bytes after its header.
                in.skipNBytes(size - 8);
                // Stops once the box sizes add up to the file's length.
                left -= size;
            }
        }
        return types;
    }
}
