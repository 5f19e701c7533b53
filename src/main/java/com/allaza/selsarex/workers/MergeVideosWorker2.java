package com.allaza.selsarex.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.video.jobs.MergeVideosJob;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

/**
 * Runs a MergeVideosJob as a ListenableWorker: the recorded segments named by "input" (a string
 * array, in recording order) are joined into "output", and its MergeVideosCallback completes the
 * future.
 */
public class MergeVideosWorker2 extends ListenableWorker {
    public MergeVideosWorker2(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The order of paths is kept in inputFiles, and with it the order the segments are joined
        // in.
        String[] paths = getInputData().getStringArray("input");
        File[] inputFiles = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            inputFiles[i] = new File(paths[i]);
        }
        File outputFile = new File(getInputData().getString("output"));
        // getFuture hands the job its completer at once. The work counts as running until the
        // job's callback completes this future.
        return CallbackToFutureAdapter.getFuture(new MergeVideosJob(this, inputFiles, outputFile));
    }
}
