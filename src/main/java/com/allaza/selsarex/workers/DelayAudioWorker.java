/*
 * Runs an audio-delay job as a WorkManager ListenableWorker: the audio path, delay and output path
 * come from the input data and go, with the worker itself, to DelayAudioTask, which acts as the
 * resolver that completes the returned future.
 */
package com.allaza.selsarex.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.video.jobs.DelayAudioTask;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

public class DelayAudioWorker extends ListenableWorker {
    public DelayAudioWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        File audioFile = new File(getInputData().getString("audio"));
        // A delay absent from the input data falls back to 0.
        long delay = getInputData().getLong("delay", 0L);
        File outputFile = new File(getInputData().getString("output"));
        return CallbackToFutureAdapter.getFuture(new DelayAudioTask(this, audioFile, delay, outputFile));
    }
}
