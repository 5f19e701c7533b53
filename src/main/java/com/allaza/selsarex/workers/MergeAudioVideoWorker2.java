/*
 * Runs an audio/video merge as a WorkManager ListenableWorker. The video and output paths become
 * File objects, while the audio value stays a raw string. All three go with the worker to
 * MergeAudioVideoTask, which completes the returned future.
 */
package com.allaza.selsarex.workers;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.video.jobs.MergeAudioVideoTask;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

public class MergeAudioVideoWorker2 extends ListenableWorker {
    public MergeAudioVideoWorker2(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        String audio = getInputData().getString("audio");
        File videoFile = new File(getInputData().getString("video"));
        File outputFile = new File(getInputData().getString("output"));
        return CallbackToFutureAdapter.getFuture(new MergeAudioVideoTask(this, videoFile, audio, outputFile));
    }
}
