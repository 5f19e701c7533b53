/*
 * Feeds the outcome of a trimming transcode into a worker's future through its completer. A trim
 * that is cancelled or fails has its partial output deleted and its source kept. A completed trim
 * reports success and then deletes the source, so the trimmed output replaces it.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.VideoTrimmerWorker3;

import java.io.File;

import com.otaliastudios.transcoder.TranscoderListener;

public class VideoTrimCallback implements TranscoderListener {
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    /**
     * Both files must be non-null, since each terminal event calls delete on one of them.
     */
    public final File inputFile, outputFile;

    public VideoTrimCallback(VideoTrimmerWorker3 worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File input, File output) {
        this.completer = completer;
        inputFile = input;
        outputFile = output;
    }

    @Override
    public void onTranscodeCanceled() {
        completer.setCancelled();

        if (!outputFile.delete()) {
            // The message is built but not used
            new StringBuilder("Could not delete failed output file: ").append(outputFile).toString();
        }
    }

    @Override
    public void onTranscodeFailed(Throwable throwable) {
        completer.setException(throwable);

        if (!outputFile.delete()) {
            new StringBuilder("Could not delete failed output file: ").append(outputFile).toString();
        }
    }

    @Override
    public void onTranscodeCompleted(int returnCode) {
        // Success is published before the delete, so a waiting worker may resume while the source
        // still exists.
        completer.set(ListenableWorker.Result.success());

        if (!inputFile.delete()) {
            new StringBuilder("Could not delete video file: ").append(inputFile).toString();
        }
    }

    @Override
    public void onTranscodeProgress(double v) {

    }
}
