/*
 * Completes a worker's future from a transcoder that writes one output from several input files.
 * Cancellation and failure resolve the future and then delete the partial output, leaving every
 * input untouched. Completion reports success and then deletes each input in turn.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.MergeVideosWorker2;

import java.io.File;

import com.otaliastudios.transcoder.TranscoderListener;

public class MergeVideosCallback implements TranscoderListener {
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    /**
     * Every entry is deleted after a successful merge, and the array must be non-null because the
     * completion loop iterates it.
     */
    public final File[] inputFiles;
    public final File outputFile;

    public MergeVideosCallback(MergeVideosWorker2 worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File[] inputs, File output) {
        this.completer = completer;
        inputFiles = inputs;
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
        completer.set(ListenableWorker.Result.success());
        // Each delete is tried on its own, so one file that cannot be removed does not stop the
        // loop, and an empty array deletes nothing.
        for (File inputFile : inputFiles) {
            if (!inputFile.delete()) {
                new StringBuilder("Could not delete input file: ").append(inputFile).toString();
            }
        }
    }

    @Override
    public void onTranscodeProgress(double v) {

    }
}
