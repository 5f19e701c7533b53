package com.allaza.selsarex.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.video.jobs.WatermarkJob;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

/**
 * Runs a WatermarkJob as a ListenableWorker: the job draws the logo and "username" text onto the
 * input video, and its WatermarkCallback completes the future.
 */
public class WatermarkWorker extends ListenableWorker {
    public WatermarkWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        File inputFile = new File(getInputData().getString("input"));
        File outputFile = new File(getInputData().getString("output"));
        // A missing username is passed on as null.
        String username = getInputData().getString("username");
        // The worker's result is whatever the job's callback sets on this future.
        return CallbackToFutureAdapter.getFuture(new WatermarkJob(this, inputFile, outputFile, username));
    }
}
