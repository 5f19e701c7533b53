/*
 * Joins the input videos, in array order, into one AVC file at 30 fps while keeping frame size.
 * MergeVideosCallback gets the completer along with the input and output files, and resolves the
 * work's future.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import com.allaza.selsarex.workers.MergeVideosWorker2;

import java.io.File;

import app.util.AppUtils;

import com.otaliastudios.transcoder.resize.MultiResizer;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;

public final class MergeVideosJob implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final MergeVideosWorker2 worker;
    public final File[] inputFiles;
    public final File outputFile;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        File[] inputFiles = this.inputFiles;
        f.z.d.e_2.b videoTranscoder = new f.z.d.e_2.b(outputFile.getAbsolutePath());
        // Order follows the array. Each file gets one data source, and that same object goes into
        // both b_3 and c.
        for (File videoFile : inputFiles) {
            com.otaliastudios.transcoder.source.DataSource dataSource = AppUtils.createDataSource(worker.getApplicationContext(), videoFile.getAbsolutePath());
            videoTranscoder.b_3.add(dataSource);
            videoTranscoder.c.add(dataSource);
        }
        // The future finishes through this callback, not when this method returns.
        videoTranscoder.d = new MergeVideosCallback(worker, completer, inputFiles, outputFile);
        // PassThroughResizer leaves the frame size of the inputs as it is.
        PassThroughResizer resizer = new PassThroughResizer();
        MultiResizer resizerChain = new MultiResizer();
        resizerChain.addResizer(resizer);
        // Keep these settings in step with the trim, speed and audio-merge jobs, which use
        // identical values.
        DefaultVideoStrategy.Builder strategyBuilder = new DefaultVideoStrategy.Builder();
        strategyBuilder.addResizer(resizerChain);
        strategyBuilder.frameRate(30);
        // No fixed bitrate is set, a key frame comes every 3 seconds, and the output is H.264.
        strategyBuilder.bitRate(DefaultVideoStrategy.BITRATE_UNKNOWN);
        strategyBuilder.keyFrameInterval(3.0F);
        strategyBuilder.mimeType("video/avc");
        videoTranscoder.g = strategyBuilder.build();
        videoTranscoder.b();
        // CallbackToFutureAdapter uses the returned object only as a debug label, and null is
        // allowed.
        return null;
    }

    public MergeVideosJob(MergeVideosWorker2 worker, File[] inputFiles, File outputFile) {
        this.worker = worker;
        this.inputFiles = inputFiles;
        this.outputFile = outputFile;
    }
}
