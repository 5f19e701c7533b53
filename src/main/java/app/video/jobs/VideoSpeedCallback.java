/*
 * Maps Mp4Composer outcomes for a speed-change run onto a worker's future. Success sets the result
 * and deletes the input. Failure sets the exception and deletes both input and output, so a failed
 * run leaves neither file behind when the deletes succeed.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.VideoSpeedWorker;

import java.io.File;

import com.daasuu.mp4compose.composer.Mp4Composer;

public class VideoSpeedCallback implements Mp4Composer.Listener {
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    public final File inputFile, outputFile;

    public VideoSpeedCallback(VideoSpeedWorker worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File input, File output) {
        this.completer = completer;
        inputFile = input;
        outputFile = output;
    }

    @Override
    public void onCompleted() {
        completer.set(ListenableWorker.Result.success());

        if (!inputFile.delete()) {
            // The message is built but not used
            new StringBuilder("Could not delete input file: ").append(inputFile).toString();
        }
    }

    @Override
    public void onFailed(Exception e) {
        completer.setException(e);

        // The input goes on failure as well as on success, so either outcome consumes the source
        // file.
        if (!inputFile.delete()) {
            new StringBuilder("Could not delete input file: ").append(inputFile).toString();
        }

        // Each delete is checked separately, so a missing input does not prevent removal of the
        // output.
        if (!outputFile.delete()) {
            new StringBuilder("Could not delete failed output file: ").append(outputFile).toString();
        }
    }

    @Override
    public void onProgress(double v) {

    }
}
