/*
 * Reports an Mp4Composer run back to a worker through its completer. Completion sets success and
 * deletes nothing, while failure sets the exception and deletes the file passed to the
 * constructor.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.VideoFilterWorker;

import java.io.File;

import com.daasuu.mp4compose.composer.Mp4Composer;

public class VideoFilterCallback implements Mp4Composer.Listener {
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    /**
     * The only file this listener touches, and only on failure.
     */
    public final File inputFile;

    public VideoFilterCallback(VideoFilterWorker worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File input) {
        this.completer = completer;
        inputFile = input;
    }

    @Override
    public void onCompleted() {
        // No file cleanup happens on this path.
        completer.set(ListenableWorker.Result.success());
    }

    @Override
    public void onFailed(Exception e) {
        completer.setException(e);

        if (!inputFile.delete()) {
            // The message is built but not used
            new StringBuilder("Could not delete failed output file: ").append(inputFile).toString();
        }
    }

    @Override
    public void onProgress(double v) {

    }
}
