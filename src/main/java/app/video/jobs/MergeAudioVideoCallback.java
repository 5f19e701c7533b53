/*
 * Turns the transcoder's terminal events into the result of a WorkManager future, using a
 * completer supplied by the caller. Failure and cancellation resolve the future and then delete
 * the unfinished output. Completion reports success and then deletes the single input file, so
 * only the output remains.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.MergeAudioVideoWorker2;

import java.io.File;

import com.otaliastudios.transcoder.TranscoderListener;

public class MergeAudioVideoCallback implements TranscoderListener {
    /**
     * Owned by the caller's CallbackToFutureAdapter; once it is set, cancelled or failed, further
     * resolutions have no effect.
     */
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    public final File inputFile, outputFile;

    public MergeAudioVideoCallback(MergeAudioVideoWorker2 worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File input, File output) {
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
        // The throwable is passed on unchanged, so the awaiting side sees the transcoder's own
        // error.
        completer.setException(throwable);

        if (!outputFile.delete()) {
            new StringBuilder("Could not delete failed output file: ").append(outputFile).toString();
        }
    }

    @Override
    public void onTranscodeCompleted(int returnCode) {
        completer.set(ListenableWorker.Result.success());

        if (!inputFile.delete()) {
            new StringBuilder("Could not delete video file: ").append(inputFile).toString();
        }
    }

    @Override
    public void onTranscodeProgress(double v) {

    }
}
