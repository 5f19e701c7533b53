/*
 * Resolves a worker's future from transcoder events for a speed-change run. All three terminal
 * events delete the input after resolving the completer. Cancellation and failure also delete the
 * output, so when the deletes succeed only a completed run leaves a file, namely the output.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.VideoSpeedWorker2;

import java.io.File;

import com.otaliastudios.transcoder.TranscoderListener;

public class VideoSpeedV2Callback implements TranscoderListener {
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    public final File inputFile, outputFile;

    public VideoSpeedV2Callback(VideoSpeedWorker2 worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File input, File output) {
        this.completer = completer;
        inputFile = input;
        outputFile = output;
    }

    @Override
    public void onTranscodeCanceled() {
        // Cancellation is reported first, and cleanup that fails afterwards cannot change the
        // already-cancelled future.
        completer.setCancelled();

        if (!inputFile.delete()) {
            // The message is built but not used
            new StringBuilder("Could not delete input file: ").append(inputFile).toString();
        }

        if (!outputFile.delete()) {
            new StringBuilder("Could not delete failed output file: ").append(outputFile).toString();
        }
    }

    @Override
    public void onTranscodeFailed(Throwable throwable) {
        // Same cleanup as cancellation: input first, then output, each checked on its own.
        completer.setException(throwable);

        if (!inputFile.delete()) {
            new StringBuilder("Could not delete input file: ").append(inputFile).toString();
        }

        if (!outputFile.delete()) {
            new StringBuilder("Could not delete failed output file: ").append(outputFile).toString();
        }
    }

    @Override
    public void onTranscodeCompleted(int returnCode) {
        // The output is kept here, and only the consumed input is removed.
        completer.set(ListenableWorker.Result.success());

        if (!inputFile.delete()) {
            new StringBuilder("Could not delete input file: ").append(inputFile).toString();
        }
    }

    @Override
    public void onTranscodeProgress(double v) {

    }
}
