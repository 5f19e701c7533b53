package com.allaza.selsarex.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.video.jobs.VideoSpeedJob;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

/**
 * Runs a VideoSpeedJob as a ListenableWorker: "input" is re-encoded into "output" played at
 * "speed", and its VideoSpeedCallback completes the future.
 */
public class VideoSpeedWorker extends ListenableWorker {
    public VideoSpeedWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        File inputFile = new File(getInputData().getString("input"));
        File outputFile = new File(getInputData().getString("output"));
        // A missing "speed" gives 1.0, which is normal speed.
        float speed = getInputData().getFloat("speed", 1.0F);
        // The worker's result is whatever the job's callback sets on this future, and until then
        // the work counts as running.
        return CallbackToFutureAdapter.getFuture(new VideoSpeedJob(this, inputFile, outputFile, speed));
    }
}
