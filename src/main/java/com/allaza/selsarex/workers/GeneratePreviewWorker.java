/*
 * Builds a still thumbnail and a short frame-sequence preview for a video while running as a
 * foreground worker with an ongoing, cancellable notification. It first saves a PNG of the frame
 * at 500 ms, cropped to a size derived from the video and a 256x256 bound. Then it samples frames
 * from 1 s up to 3 s in 250 ms steps and hands them to PreviewGenerator. A thumbnail failure does
 * not stop the preview step. Only the preview result decides success, and on failure the input,
 * screenshot and preview files are all deleted.
 */
package com.allaza.selsarex.workers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.util.Size;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.app.common.video.PreviewGenerator;
import com.allaza.selsarex.R;
import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GeneratePreviewWorker extends Worker {
    public GeneratePreviewWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        String cancelString = context.getString(R.string.cancel_button);
        PendingIntent intent = WorkManagerImpl
                .getInstance(context)
                .createCancelPendingIntent(getId());
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id));
        builder.setContentTitle(context.getString(R.string.notification_preview_title));
        builder.setTicker(context.getString(R.string.notification_preview_title));
        builder.setContentText(context.getString(R.string.notification_preview_description));
        builder.setSmallIcon(R.drawable.ic_baseline_movie_filter_24);
        builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // Ongoing and alerting only once, then the cancel action
        // which can be used to cancel the worker
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.addAction(R.drawable.ic_baseline_close_24, cancelString, intent);
        Notification notification = builder.build();
        // Promotes the worker to the foreground under notification id 60602 before the long media
        // work; the returned future is not awaited.
        setForegroundAsync(new ForegroundInfo(60602, notification));

        File inputFile = new File(getInputData().getString("input"));
        File screenshotFile = new File(getInputData().getString("screenshot"));
        File videoPreviewFile = new File(getInputData().getString("preview"));

        // This one size, computed from the video's dimensions and a 256x256 bound, sets both the
        // thumbnail crop and the PreviewGenerator frames.
        Size size = AppUtils.fitSizeWithinBounds(AppUtils.getVideoSize(inputFile.getAbsolutePath()),
                new Size(256, 256));

        OutputStream fos = null;
        try {
            // The frame time is given in microseconds, so 500 ms becomes 500000.
            Bitmap frame = AppUtils.getVideoFrameAt(inputFile.getAbsolutePath(),
                    TimeUnit.MILLISECONDS.toMicros(500));
            // extractThumbnail center-crops and scales to the target size and recycles the source
            // frame.
            Bitmap resized =
                    ThumbnailUtils.extractThumbnail(frame, size.getWidth(), size.getHeight(),
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            fos = new FileOutputStream(screenshotFile);
            // PNG is lossless, so compress ignores the quality value 50.
            resized.compress(Bitmap.CompressFormat.PNG, 50, fos);
            resized.recycle();
        } catch (Exception e) {
            String message = "Unable to extract thumbnail from " + inputFile;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ex) {
            }
        }

        PreviewGenerator previewer = new PreviewGenerator(size);
        String input = inputFile.getAbsolutePath();
        String output = videoPreviewFile.getAbsolutePath();

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(input);
        boolean success = false;
        try {
            List<Bitmap> frames = new ArrayList<>();
            // Duration metadata is in milliseconds; if it is missing, parseLong throws, the catch
            // runs and success stays false.
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            long sampleSize = 3000;
            long ss = 1000;
            // Sampling stops at the shorter of 3 s and the clip length. For example, a 2000 ms
            // clip gives frames at 1000, 1250, 1500 and 1750 ms, and a clip of 1 s or less gives
            // none.
            long limit = Math.min(duration, sampleSize);
            while (ss < limit) {
                // getFrameAtTime takes microseconds, hence ss * 1000; OPTION_CLOSEST asks for the
                // frame nearest that exact time rather than a sync frame.
                Bitmap frame = retriever.getFrameAtTime(ss * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                frames.add(frame);
                ss += 250;
            }
            // Released before encoding; if anything throws, including generate, the catch releases
            // it again.
            retriever.release();

            success = previewer.generate(frames, output);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }

        // Each cleanup check runs on its own, so one failed delete does not skip the others.
        if (!success && !inputFile.delete()) {
            String message = "Could not delete input file: " + inputFile;
        }
        if (!success && !screenshotFile.delete()) {
            String message = "Could not delete failed screenshot file: " + inputFile;
        }
        if (!success && !videoPreviewFile.delete()) {
            String message = "Could not delete failed preview file: " + inputFile;
        }

        if (success) {
            return new ListenableWorker.Result.Success();
        } else {
            return new ListenableWorker.Result.Failure();
        }
    }
}
