package app.video.jobs;

import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.VideoFilterWorker;

import java.io.File;

import com.daasuu.mp4compose.composer.Mp4Composer;

/**
 * Reports the filter job's outcome to the completer; success deletes nothing.
 */
public class VideoFilterCallback implements Mp4Composer.Listener {
    public final d.g.a.b completer;
    public final File inputFile;

    public VideoFilterCallback(VideoFilterWorker worker, d.g.a.b completer, File input) {
        this.completer = completer;
        inputFile = input;
    }

    @Override
    public void onCompleted() {
        completer.a(ListenableWorker.Result.success());
    }

    @Override
    public void onFailed(Exception e) {
        completer.d(e);

        // On failure the file deleted is inputFile, the only file this callback holds.
        if (!inputFile.delete()) {
            // The message is built but not used
            new StringBuilder("Could not delete failed output file: ").append(inputFile).toString();
        }
    }

    @Override
    public void onProgress(double v) {

    }
}
