/*
 * Cuts a video to the span from "start" to "end" in the worker's input data and re-encodes it to
 * the "output" path as AVC at 30 fps while keeping the frame size. VideoTrimCallback gets the
 * completer with both files and resolves the work's future.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import com.allaza.selsarex.workers.VideoTrimmerWorker3;
import com.otaliastudios.transcoder.source.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.util.AppUtils;

import com.otaliastudios.transcoder.resize.MultiResizer;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;

public final class VideoTrimJob implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final VideoTrimmerWorker3 worker;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        // A missing "input" or "output" key gives null, and new File(null) throws
        // NullPointerException.
        String inputString = worker.getInputData().getString("input");
        File inputFile = new File(inputString);
        String outputString = worker.getInputData().getString("output");
        File outputFile = new File(outputString);

        // Both times are milliseconds, and either one defaults to 0 when absent.
        long start = worker.getInputData().getLong("start", 0L);
        long end = this.worker.getInputData().getLong("end", 0L);

        f.z.d.e_2.b builder = new f.z.d.e_2.b(outputFile.getAbsolutePath());
        String inputPath = inputFile.getAbsolutePath();
        DataSource source = AppUtils.createDataSource(worker.getApplicationContext(), inputPath);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Milliseconds are multiplied by 1000, so a start of 1,500 and an end of 6,000 become
        // 1,500,000 and 6,000,000 µs.
        long startMicros = unit.toMicros(start);
        long endMicros = unit.toMicros(end);

        // The same wrapped source object goes into both b_3 and c.
        f.z.d.k.b trimmedSource = new f.z.d.k.b(source, startMicros, endMicros);
        builder.b_3.add(trimmedSource);
        builder.c.add(trimmedSource);

        // The future finishes through this callback, not when this method returns.
        builder.d = new VideoTrimCallback(worker, completer, inputFile, outputFile);
        // PassThroughResizer keeps the input frame size.
        PassThroughResizer resizer = new PassThroughResizer();
        MultiResizer resizerChain = new MultiResizer();
        resizerChain.addResizer(resizer);
        // These are the same strategy values as the other transcoder jobs, so change them together.
        DefaultVideoStrategy.Builder strategyBuilder = new DefaultVideoStrategy.Builder();
        strategyBuilder.addResizer(resizerChain);
        strategyBuilder.frameRate(30);
        strategyBuilder.bitRate(DefaultVideoStrategy.BITRATE_UNKNOWN);
        // A key frame comes every 3 seconds, and no fixed bitrate is set.
        strategyBuilder.keyFrameInterval(3.0F);
        strategyBuilder.mimeType("video/avc");
        builder.g = strategyBuilder.build();
        builder.b();
        // CallbackToFutureAdapter uses the returned object only as a debug label, and null is
        // allowed.
        return null;
    }

    public VideoTrimJob(VideoTrimmerWorker3 worker) {
        this.worker = worker;
    }
}
