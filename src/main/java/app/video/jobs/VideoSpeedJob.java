/*
 * Changes a video's playback speed with Mp4Composer and writes it as AVC. The work's future is
 * resolved from a callback, not from the job itself.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import com.allaza.selsarex.workers.VideoSpeedWorker;

import java.io.File;

import com.daasuu.mp4compose.VideoFormatMimeType;
import com.daasuu.mp4compose.composer.Mp4Composer;

public final class VideoSpeedJob implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final VideoSpeedWorker worker;
    public final File inputFile;
    public final File outputFile;
    public final float speed;

    /**
     * Re-encodes inputFile as AVC at the given speed as its time scale, using Mp4Composer and no
     * size strategy. VideoSpeedCallback receives the completer.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        Mp4Composer videoTranscoder = new Mp4Composer(inputFile.getAbsolutePath(), outputFile.getAbsolutePath());
        // The float is passed on unchanged, so the caller's value alone sets the time scale.
        videoTranscoder.timeScale(speed);
        // The future finishes through this listener, not when this method returns.
        videoTranscoder.listener(new VideoSpeedCallback(worker, completer, inputFile, outputFile));
        videoTranscoder.videoFormatMimeType(VideoFormatMimeType.AVC);
        videoTranscoder.start();
        // CallbackToFutureAdapter uses the returned object only as a debug label, and null is
        // allowed.
        return null;
    }

    public VideoSpeedJob(VideoSpeedWorker worker, File inputFile, File outputFile, float speed) {
        this.worker = worker;
        this.inputFile = inputFile;
        this.outputFile = outputFile;
        this.speed = speed;
    }
}
