package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import com.allaza.selsarex.workers.VideoSpeedWorker;

import java.io.File;

public final class VideoSpeedJob implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final VideoSpeedWorker worker;
    public final File inputFile;
    public final File outputFile;
    public final float speed;

    /**
     * Re-encodes inputFile as AVC with speed stored in i, using the f.h.b transcoder and no size
     * strategy. VideoSpeedCallback receives the completer.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        VideoSpeedWorker worker = this.worker;
        File inputFile = this.inputFile;
        File outputFile = this.outputFile;
        float speed = this.speed;
        f.h.b.e.g_2 videoTranscoder = new f.h.b.e.g_2(inputFile.getAbsolutePath(), outputFile.getAbsolutePath());
        videoTranscoder.i = speed;
        videoTranscoder.g = new VideoSpeedCallback(worker, completer, inputFile, outputFile);
        videoTranscoder.k = f.h.b.d_2.AVC;
        videoTranscoder.b();
        return null;
    }

    public VideoSpeedJob(VideoSpeedWorker worker, File inputFile, File outputFile, float speed) {
        this.worker = worker;
        this.inputFile = inputFile;
        this.outputFile = outputFile;
        this.speed = speed;
    }
}
