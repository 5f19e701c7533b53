/*
 * Burns a logo, and optionally a text caption, into a copy of a video, and feeds the outcome to a
 * worker's future. attachCompleter may promote the worker to the foreground, then scales the logo
 * to a share of the video width, pads it, and can stack the caption under it. It hands the
 * finished bitmap to an Mp4Composer. WatermarkCallback later resolves the completer and deletes
 * files, so the future completes when encoding ends, not when attachCompleter returns.
 */
package app.video.jobs;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Size;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.ForegroundInfo;

import app.util.AppUtils;

import com.allaza.selsarex.R;
import com.allaza.selsarex.workers.WatermarkWorker;

import java.io.File;

import com.daasuu.mp4compose.VideoFormatMimeType;
import com.daasuu.mp4compose.composer.Mp4Composer;
import com.daasuu.mp4compose.filter.GlWatermarkFilter;

public final class WatermarkJob implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final WatermarkWorker worker;
    public final File sourceFile, outputFile;
    public final String watermarkText;

    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        final Context context = worker.getApplicationContext();
        final Data inputData = worker.getInputData();

        // When the notification input flag is set, the worker runs as a foreground task under
        // notification id 60606; otherwise no notification is shown.
        if (inputData.getBoolean("notification", false)) {
            String channelId = context.getString(R.string.notification_channel_id);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setContentTitle(context.getString(R.string.notification_watermark_title));
            builder.setTicker(context.getString(R.string.notification_watermark_title));
            builder.setContentText(context.getString(R.string.notification_watermark_description));
            builder.setSmallIcon(R.drawable.ic_baseline_movie_filter_24);
            builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);

            Notification notification = builder.build();
            worker.setForegroundAsync(new ForegroundInfo(60606, notification));
        }

        final Size size = AppUtils.getVideoSize(sourceFile.getAbsolutePath());
        Bitmap bitmap;

        final Resources resources = context.getResources();
        final int width = size.getWidth();

        /* Resize watermark */
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.logo_watermark);
        int bmWidth = bitmap.getWidth();
        // The target logo width is the integer resource read as a percentage of the video width;
        // for example, 20 on a 1080-pixel-wide video gives round(0.2 × 1080) = 216.
        final int tmWidth = Math.round(resources.getInteger(R.integer.watermark_width) / 100f * width);

        // Only logos wider than the target are shrunk, and a smaller logo keeps its native size.
        if (bmWidth > tmWidth) {
            float ratio = (float) bmWidth / (float) bitmap.getHeight();

            // A ratio below 1 means a portrait logo, so the target is applied to the height; for
            // example, a 200×400 logo with target 100 has ratio 0.5 and becomes 50×100.
            if (1f > ratio) {
                int bmHeight = tmWidth;
                bmWidth = (int) (tmWidth * ratio);
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bmWidth, bmHeight, true);
                bitmap.recycle();
                bitmap = scaled;
            } else {
                // For a landscape or square logo the width becomes the target and the height
                // follows the ratio; for example, 500×250 with target 216 gives ratio 2 and
                // 216×108.
                bmWidth = tmWidth;
                int bmHeight = (int) (tmWidth / ratio);
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bmWidth, bmHeight, true);
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        final int padding = resources.getDimensionPixelSize(R.dimen.watermark_username_padding);

        // A new ARGB_8888 bitmap starts transparent, so this adds a clear border of padding pixels
        // on every side; for example, padding 8 turns 216×108 into 232×124.
        if (padding > 0) {
            /* Resize watermark with padding */
            Bitmap bitmapPadded = Bitmap.createBitmap(
                    bitmap.getWidth() + (padding * 2),
                    bitmap.getHeight() + (padding * 2),
                    Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(bitmapPadded);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, padding, padding, paint);

            bitmap.recycle();
            bitmap = bitmapPadded;
        }

        // Resource values 1, 2 and 3 pick left-top, right-top and right-bottom; any other value,
        // including 0, falls back to left-bottom.
        int watermarkPosition = resources.getInteger(R.integer.watermark_position);
        GlWatermarkFilter.Position position;

        if (watermarkPosition == 1) {
            position = GlWatermarkFilter.Position.LEFT_TOP;
        } else if (watermarkPosition == 2) {
            position = GlWatermarkFilter.Position.RIGHT_TOP;
        } else if (watermarkPosition == 3) {
            position = GlWatermarkFilter.Position.RIGHT_BOTTOM;
        } else {
            position = GlWatermarkFilter.Position.LEFT_BOTTOM;
        }

        // watermarkText must be non-null here, because its length is read when it is measured.
        if (resources.getBoolean(R.bool.watermark_username_enabled)) {

            /* Build watermark text */
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(resources.getDimension(R.dimen.watermark_username_size));

            Rect textBounds = new Rect();
            textPaint.getTextBounds(watermarkText, 0, watermarkText.length(), textBounds);
            Size textSize = new Size(textBounds.width() + (padding * 2), textBounds.height() + (padding * 2));

            /* Draw logo on watermark text */
            Size davSize = new Size(
                    Math.max(textSize.getWidth(), bitmap.getWidth()),
                    bitmap.getHeight() + textSize.getHeight()
            );

            // The canvas is as wide as the wider of logo and caption box, and stacks the caption
            // below the logo; for example, a 232×124 logo over a 300×40 caption gives 300×164.
            Bitmap newBitmap = Bitmap.createBitmap(
                    davSize.getWidth(),
                    davSize.getHeight(),
                    Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(newBitmap);

            // For right-side positions the logo is drawn flush right, so it sits against the edge
            // the filter anchors to; otherwise it is drawn flush left.
            if (position == GlWatermarkFilter.Position.RIGHT_TOP || position == GlWatermarkFilter.Position.RIGHT_BOTTOM) {
                canvas.drawBitmap(bitmap, davSize.getWidth() - bitmap.getWidth(), 0, null);
            } else {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }

            // A black copy offset one pixel down and right is drawn first, so the white text over
            // it keeps a dark edge. The caption starts at x = padding whatever side the logo is
            // on.
            textPaint.setColor(Color.BLACK);
            // The y value is a baseline, so the text's top (textBounds.top, above the baseline) is
            // put padding pixels below the logo's bottom edge.
            canvas.drawText(watermarkText, padding + 1, bitmap.getHeight() + padding - textBounds.top + 1, textPaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawText(watermarkText, padding, bitmap.getHeight() + padding - textBounds.top, textPaint);

            bitmap.recycle();
            bitmap = newBitmap;
        }

        GlWatermarkFilter watermark = new GlWatermarkFilter(bitmap, position);
        Mp4Composer videoFil = new Mp4Composer(sourceFile.getAbsolutePath(), outputFile.getAbsolutePath());
        videoFil.filter(watermark);
        // Encodes at 2,000,000 bits per second as AVC (H.264), writing to outputFile while
        // sourceFile is only read.
        videoFil.videoBitrate(2000000);
        // The listener gets the same completer, so encoding success or failure resolves this
        // future and deletes files as WatermarkCallback defines.
        videoFil.listener(new WatermarkCallback(worker, completer, sourceFile, outputFile));
        videoFil.videoFormatMimeType(VideoFormatMimeType.AVC);
        videoFil.start();

        // Null is the optional debug tag for the future, and the result arrives later through the
        // completer.
        return null;
    }

    public WatermarkJob(WatermarkWorker worker, File sourceFile, File outputFile, String text) {
        this.worker = worker;
        this.sourceFile = sourceFile;
        this.outputFile = outputFile;
        watermarkText = text;
    }
}
