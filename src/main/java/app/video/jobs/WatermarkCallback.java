package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.WatermarkWorker;

import java.io.File;

/**
 * Reports the watermark job's outcome; the input is deleted on every outcome, and the output only
 * on failure.
 */
public class WatermarkCallback implements f.h.b.e.g_2.c_2 {
    public final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    public final File inputFile, outputFile;

    public WatermarkCallback(WatermarkWorker worker, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer, File input, File output) {
        this.completer = completer;
        inputFile = input;
        outputFile = output;
    }

    @Override
    public void a() {
        completer.set(ListenableWorker.Result.success());

        if (!inputFile.delete()) {
            // The message is built but not used
            new StringBuilder("Could not delete input file: ").append(outputFile).toString();
        }
    }

    @Override
    public void b(Exception e) {
        // Failure deletes both the input and the output, so neither file remains.
        completer.setException(e);

        if (!inputFile.delete()) {
            new StringBuilder("Could not delete input file: ").append(outputFile).toString();
        }

        if (!outputFile.delete()) {
            new StringBuilder("Could not delete failed output file: ").append(outputFile).toString();
        }

    }

    @Override
    public void c(double v) {

    }
}
