/*
 * Changes a video's playback speed with the Transcoder library and re-encodes it as AVC at 30 fps
 * while keeping the frame size. The worker, input and output files and the speed are fixed at
 * construction, and attachCompleter sets everything up in one call.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import com.allaza.selsarex.workers.VideoSpeedWorker2;

import java.io.File;

import com.otaliastudios.transcoder.resize.MultiResizer;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.otaliastudios.transcoder.source.FilePathDataSource;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.otaliastudios.transcoder.time.SpeedTimeInterpolator;

public final class VideoSpeedRetimeJob implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final VideoSpeedWorker2 worker;
    public final File inputFile;
    public final File outputFile;
    public final float speed;

    /**
     * Changes speed through a SpeedTimeInterpolator built from speed, and starts the transcode.
     * VideoSpeedV2Callback receives the completer.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        f.z.d.e_2.b builder = new f.z.d.e_2.b(outputFile.getAbsolutePath());
        String inputPath = inputFile.getAbsolutePath();
        // Unlike the trim and merge jobs, the source is a plain FilePathDataSource read straight
        // from the path.
        FilePathDataSource source = new FilePathDataSource(inputPath);
        // The same source object goes into both b_3 and c.
        builder.b_3.add(source);
        builder.c.add(source);
        builder.d = new VideoSpeedV2Callback(worker, completer, inputFile, outputFile);
        // A factor of 2 plays twice as fast, so a 10 s input comes out near 5 s. A factor of 0.5
        // makes it near 20 s.
        builder.i = new SpeedTimeInterpolator(speed);
        PassThroughResizer resizer = new PassThroughResizer();
        // PassThroughResizer keeps the input frame size.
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

    public VideoSpeedRetimeJob(VideoSpeedWorker2 worker, File inputFile, File outputFile, float speed) {
        this.worker = worker;
        this.inputFile = inputFile;
        this.outputFile = outputFile;
        this.speed = speed;
    }
}
