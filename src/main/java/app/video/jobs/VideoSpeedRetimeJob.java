package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import com.allaza.selsarex.workers.VideoSpeedWorker2;

import java.io.File;

public final class VideoSpeedRetimeJob implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final VideoSpeedWorker2 worker;
    public final File inputFile;
    public final File outputFile;
    public final float speed;

    /**
     * Changes speed through an f.z.d.n.b built from speed, and starts the transcode.
     * VideoSpeedV2Callback receives the completer.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        VideoSpeedWorker2 worker = this.worker;
        File inputFile = this.inputFile;
        File outputFile = this.outputFile;
        float speed = this.speed;
        f.z.d.e_2.b builder = new f.z.d.e_2.b(outputFile.getAbsolutePath());
        String inputPath = inputFile.getAbsolutePath();
        // The source is opened by path directly rather than through AppUtils.createDataSource. The
        // same source object goes into both b_3 and c.
        f.z.d.k.g_2 source = new f.z.d.k.g_2(inputPath);
        builder.b_3.add(source);
        builder.c.add(source);
        builder.d = new VideoSpeedV2Callback(worker, completer, inputFile, outputFile);
        builder.i = new f.z.d.n.b(speed);
        f.z.d.l.d.d_2 resizer = new f.z.d.l.d.d_2();
        f.z.d.l.d.c_2 resizerChain = new f.z.d.l.d.c_2();
        resizerChain.a.add(resizer);
        // These are the same strategy values as the other f.z.d jobs, so change them together.
        f.z.d.l.b.b_2 strategyBuilder = new f.z.d.l.b.b_2(null);
        strategyBuilder.a = resizerChain;
        strategyBuilder.c = 30;
        strategyBuilder.b = Long.MIN_VALUE;
        strategyBuilder.d = 3.0F;
        strategyBuilder.e = "video/avc";
        builder.g = new f.z.d.l.b(strategyBuilder);
        builder.b();

        return null;
    }

    public VideoSpeedRetimeJob(VideoSpeedWorker2 worker, File inputFile, File outputFile, float speed) {
        this.worker = worker;
        this.inputFile = inputFile;
        this.outputFile = outputFile;
        this.speed = speed;
    }
}
