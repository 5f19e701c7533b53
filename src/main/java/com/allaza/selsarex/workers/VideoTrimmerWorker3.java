package com.allaza.selsarex.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.video.jobs.VideoTrimJob;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs a VideoTrimJob as a ListenableWorker: the job reads "input", "output", "start" and "end"
 * (ms) from the input data itself, and its VideoTrimCallback completes the future.
 */
public class VideoTrimmerWorker3 extends ListenableWorker {
    public VideoTrimmerWorker3(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The job gets the worker itself and reads its keys through getInputData(), so any renamed
        // key has to be changed there as well.
        return CallbackToFutureAdapter.getFuture(new VideoTrimJob(this));
    }
}
