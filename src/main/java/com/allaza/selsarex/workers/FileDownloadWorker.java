/*
 * Streams one HTTP response body to a file in doWork, on WorkManager's background thread. When the
 * notification flag is set, it first moves the work to the foreground with an indeterminate bar,
 * then updates that same notification as whole percents complete. A non-2xx reply, an I/O or
 * runtime error, or a stop request makes the result failure, and the partial file is removed.
 */
package com.allaza.selsarex.workers;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the "input" URL into the "output" file, with the app's HTTP client. With
 * "notification" set it runs in the foreground with a progress notification.
 */
public class FileDownloadWorker extends Worker {
    public FileDownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        String url = getInputData().getString("input");
        File outputFile = new File(getInputData().getString("output"));
        NotificationCompat.Builder builder = null;
        if (getInputData().getBoolean("notification", false)) {
            Context context = getApplicationContext();
            builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id));
            builder.setContentTitle(context.getString(R.string.notification_download_title));
            builder.setTicker(context.getString(R.string.notification_download_title));
            builder.setContentText(context.getString(R.string.notification_download_description));
            builder.setSmallIcon(R.drawable.ic_baseline_download_24);
            builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            builder.setProgress(100, 0, true);
            // The same id is passed on each later update, so the notification is replaced rather
            // than a new one added.
            setForegroundAsync(new ForegroundInfo(60601, builder.build()));
        }

        OkHttpClient client = MainApplication.componentRegistry.get(OkHttpClient.Builder.class).build();
        Request request = new Request.Builder().url(url).build();
        boolean success = false;
        // try-with-resources closes the response, and with it the body, on every path, including
        // an early stop.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                // -1 when the server sends no length; the notification then stays indeterminate.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int shownPercent = 0;
                    int read;
                    // The chunk is read before isStopped is checked, so when WorkManager stops the
                    // work, that last chunk is not written.
                    while ((read = in.read(buffer)) != -1 && !isStopped()) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Example: total 2,000,000 bytes and done 30,000 give 30,000 * 100 /
                        // 2,000,000 = 1; multiplying first, in long arithmetic, keeps the fraction
                        // and avoids int overflow.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Updating only when the whole percent grows caps the updates at 100,
                        // however many 8 KB reads there are; builder is null when no notification
                        // was asked for.
                        if (builder != null && percent > shownPercent) {
                            shownPercent = percent;
                            builder.setProgress(100, percent, false);
                            Notification notification = builder.build();
                            setForegroundAsync(new ForegroundInfo(60601, notification));
                        }
                    }
                }
                // A stop that comes after the last read still counts as failure, so the file is
                // deleted below.
                success = !isStopped();
            }
        } catch (IOException | RuntimeException ignored) {
        }

        // Callers take an existing output file as already downloaded, so a failed or stopped
        // download leaves none behind.
        if (!success) {
            outputFile.delete();
        }

        if (success) {
            return ListenableWorker.Result.success();
        } else {
            return ListenableWorker.Result.failure();
        }
    }
}
