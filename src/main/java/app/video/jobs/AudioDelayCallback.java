/*
 * Connects a transcoder run to a WorkManager worker's future. Each terminal event resolves the
 * shared completer and then removes the file that is no longer wanted. Cancel and failure delete
 * the partial output, while success deletes the input and keeps the output.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.DelayAudioWorker;

import java.io.File;

import com.otaliastudios.transcoder.TranscoderListener;

public class AudioDelayCallback implements TranscoderListener {
    /**
     * Resolving this ends the worker's future, and later resolutions are ignored, so only the
     * first terminal event counts.
     */
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    public final File inputFile, outputFile;

    public AudioDelayCallback(DelayAudioWorker worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File input, File output) {
        this.completer = completer;
        inputFile = input;
        outputFile = output;
    }

    @Override
    public void onTranscodeCanceled() {
        completer.setCancelled();

        // This runs after the future is already resolved. A false result, as when no output was
        // ever written, only means nothing was deleted.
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
        completer.set(ListenableWorker.Result.success());

        // The input is removed only on success, so a failed or cancelled run leaves it in place.
        if (!inputFile.delete()) {
            new StringBuilder("Could not delete audio file: ").append(inputFile).toString();
        }
    }

    @Override
    public void onTranscodeProgress(double v) {

    }
}
