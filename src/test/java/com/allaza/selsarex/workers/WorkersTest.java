package com.allaza.selsarex.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;

import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;


import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The workers that AppUtils.buildDownloadWork and buildFastStartWork name, run with the input keys
 * those builders put, the way WorkManager starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ForegroundInfo> foregrounds = new ArrayList<>();

    private WorkerParameters params(Map<String, Object> input) {
        Executor direct = new SynchronousExecutor();
        TaskExecutor tasks = new TaskExecutor() {
            final SerialExecutor serial = new SerialExecutor(direct);

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public Executor getMainThreadExecutor() {
                return direct;
            }

            @Override
            public void executeOnBackgroundThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public SerialExecutor getBackgroundExecutor() {
                return serial;
            }
        };
        return new WorkerParameters(UUID.randomUUID(), new Data.Builder().putAll(input).build(),
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 1, direct, tasks,
                WorkerFactory.getDefaultWorkerFactory(),
                (context, id, data) -> done(),
                (context, id, info) -> {
                    foregrounds.add(info);
                    return done();
                });
    }

    private static SettableFuture<Void> done() {
        SettableFuture<Void> future = SettableFuture.create();
        future.set(null);
        return future;
    }

    private File file(String name) {
        return new File(app.getCacheDir(), name);
    }

    @Test
    public void fileDownloadWorkerSavesTheUrlToTheOutputWithProgress() throws Exception {
        byte[] payload = new byte[100_000];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i * 31);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/songs/7.mp3", exchange -> {
            exchange.sendResponseHeaders(200, payload.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(payload);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File output = file("7mp3");
            Map<String, Object> input = new HashMap<>();
            input.put("input", base + "/songs/7.mp3");
            input.put("output", output.getAbsolutePath());
            input.put("notification", true);
            ListenableWorker.Result result = new FileDownloadWorker(app, params(input)).startWork().get(10, TimeUnit.SECONDS);

            assertEquals(ListenableWorker.Result.success(), result);
            assertArrayEquals(payload, Files.readAllBytes(output.toPath()));
            assertFalse(foregrounds.isEmpty());
            Notification last = foregrounds.get(foregrounds.size() - 1).getNotification();
            assertEquals(100, last.extras.getInt(Notification.EXTRA_PROGRESS));

            // A missing file fails and leaves no output behind, since callers treat one as cached.
            File missing = file("8mp3");
            input.put("input", base + "/songs/8.mp3");
            input.put("output", missing.getAbsolutePath());
            input.put("notification", false);
            result = new FileDownloadWorker(app, params(input)).startWork().get(10, TimeUnit.SECONDS);
            assertEquals(ListenableWorker.Result.failure(), result);
            assertFalse(missing.exists());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void fixFastStartWorkerMovesMoovAheadOfMdatAndShiftsChunkOffsets() throws Exception {
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), new byte[]{0, 0, 2, 0});
        byte[] chunkA = "first chunk".getBytes(StandardCharsets.US_ASCII);
        byte[] chunkB = "second chunk".getBytes(StandardCharsets.US_ASCII);
        byte[] mdat = box("mdat", chunkA, chunkB);
        int offsetA = ftyp.length + 8, offsetB = offsetA + chunkA.length;
        byte[] moov = moov(offsetA, offsetB);
        File input = file("watermarked.mp4");
        File output = file("share.mp4");
        Files.write(input.toPath(), concat(ftyp, mdat, moov));
        Map<String, Object> data = new HashMap<>();
        data.put("input", input.getAbsolutePath());
        data.put("output", output.getAbsolutePath());

        ListenableWorker.Result result = new FixFastStartWorker3(app, params(data)).startWork().get(10, TimeUnit.SECONDS);

        assertEquals(ListenableWorker.Result.success(), result);
        assertFalse(input.exists());
        ByteBuffer out = ByteBuffer.wrap(Files.readAllBytes(output.toPath()));
        assertEquals(ftyp.length + mdat.length + moov.length, out.capacity());
        assertEquals("moov", type(out, ftyp.length));
        assertEquals("mdat", type(out, ftyp.length + moov.length));
        // stco is the last box of moov: entries follow its header, version/flags and count.
        int stcoEntries = ftyp.length + moov.length - 8;
        int newA = out.getInt(stcoEntries), newB = out.getInt(stcoEntries + 4);
        assertEquals(offsetA + moov.length, newA);
        assertEquals(offsetB + moov.length, newB);
        assertEquals("first chunk", new String(out.array(), newA, chunkA.length, StandardCharsets.US_ASCII));
        assertEquals("second chunk", new String(out.array(), newB, chunkB.length, StandardCharsets.US_ASCII));

        // Not an MP4: fails, and leaves no output.
        Files.write(input.toPath(), "garbage".getBytes(StandardCharsets.US_ASCII));
        result = new FixFastStartWorker3(app, params(data)).startWork().get(10, TimeUnit.SECONDS);
        assertEquals(ListenableWorker.Result.failure(), result);
        assertFalse(output.exists());
        assertTrue(input.exists());
    }

    private static byte[] moov(int... offsets) {
        ByteBuffer stco = ByteBuffer.allocate(8 + 4 * offsets.length);
        stco.putInt(0).putInt(offsets.length);
        for (int offset : offsets) {
            stco.putInt(offset);
        }
        byte[] stbl = box("stbl", box("stsz", new byte[12]), box("stco", stco.array()));
        return box("moov", box("mvhd", new byte[100]),
                box("trak", box("mdia", box("minf", stbl))));
    }

    private static String type(ByteBuffer buffer, int boxStart) {
        return new String(buffer.array(), boxStart + 4, 4, StandardCharsets.US_ASCII);
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ByteBuffer.allocate(4).putInt(8 + body.length).array(),
                type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
