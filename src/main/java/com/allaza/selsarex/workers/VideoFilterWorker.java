package com.allaza.selsarex.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.video.jobs.VideoFilterJob;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

/**
 * Runs a VideoFilterJob as a ListenableWorker: the job re-encodes "input" into "output" with the
 * filter named by "filter", and its VideoFilterCallback completes the future.
 */
public class VideoFilterWorker extends ListenableWorker {
    public VideoFilterWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        File inputFile = new File(getInputData().getString("input"));
        File outputFile = new File(getInputData().getString("output"));
        // getFuture hands the job its completer at once, and the worker's result is whatever the
        // job's callback sets on this future.
        return CallbackToFutureAdapter.getFuture(new VideoFilterJob(this, inputFile, outputFile));
    }
}
