package com.allaza.selsarex.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

/**
 * The trim worker under the name the trimmer's done button enqueues: the same VideoTrimJob.
 */
public class VideoTrimmerWorker4 extends VideoTrimmerWorker3 {
    /**
     * Keep this class, since WorkManager records queued work by the worker's class name.
     */
    public VideoTrimmerWorker4(Context context, WorkerParameters params) {
        super(context, params);
    }
}
