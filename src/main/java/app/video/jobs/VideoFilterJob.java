/*
 * Re-encodes a video with one GPU filter, chosen by the "filter" name in the worker's input data,
 * and limits the longer side to 960 pixels. The size is scaled in proportion and made even. The
 * composer writes 2 Mbps AVC, and VideoFilterCallback gets the completer and resolves the work's
 * future.
 */
package app.video.jobs;

import android.util.Size;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.VideoFilterWorker;

import java.io.File;

import app.filters.FilterType;
import app.util.AppUtils;

import com.daasuu.mp4compose.VideoFormatMimeType;
import com.daasuu.mp4compose.composer.Mp4Composer;
import com.daasuu.mp4compose.filter.GlBrightnessFilter;
import com.daasuu.mp4compose.filter.GlExposureFilter;
import com.daasuu.mp4compose.filter.GlFilter;
import com.daasuu.mp4compose.filter.GlGammaFilter;
import com.daasuu.mp4compose.filter.GlGrayScaleFilter;
import com.daasuu.mp4compose.filter.GlHazeFilter;
import com.daasuu.mp4compose.filter.GlInvertFilter;
import com.daasuu.mp4compose.filter.GlMonochromeFilter;
import com.daasuu.mp4compose.filter.GlPixelationFilter;
import com.daasuu.mp4compose.filter.GlPosterizeFilter;
import com.daasuu.mp4compose.filter.GlSepiaFilter;
import com.daasuu.mp4compose.filter.GlSharpenFilter;
import com.daasuu.mp4compose.filter.GlSolarizeFilter;
import com.daasuu.mp4compose.filter.GlVignetteFilter;

public final class VideoFilterJob implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final VideoFilterWorker worker;
    public final File inputFile;
    public final File outputFile;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        // The original size is read from the file path and is the starting point for the scaling
        // below.
        Size dimensions = AppUtils.getVideoSize(inputFile.getAbsolutePath());
        int width = dimensions.getWidth();
        int height = dimensions.getHeight();
        // Scale down so that the longer side is at most 960 pixels.
        if (width > 960 || height > 960) {
            // Example: 1920x1080 is wider, so height becomes 1080*960/1920 = 540 and width 960. A
            // tall 720x1280 gives width 720*960/1280 = 540 and height 960. Square inputs take the
            // else branch, and integer division rounds down.
            if (width > height) {
                height = height * 960 / width;
                width = 960;
            } else {
                width = width * 960 / height;
                height = 960;
            }
        }

        // The encoder needs even dimensions.
        if (width % 2 != 0) {
            // Example: 1000x1001 scales to 959x960, so width is raised to 960. An unscaled 175x99
            // becomes 176x100. An odd side is at most 959 here, so rounding up never goes past
            // 960.
            width += 1;
        }

        if (height % 2 != 0) {
            height += 1;
        }
        Mp4Composer videoTranscoder = new Mp4Composer(inputFile.getAbsolutePath(), outputFile.getAbsolutePath());
        // Output bitrate is fixed at 2,000,000 bits per second whatever the input's rate.
        videoTranscoder.videoBitrate(2_000_000);
        videoTranscoder.size(width, height);
        GlFilter filter;
        // The value under the key "filter" must exactly match the name of a FilterType constant,
        // case included.
        String filterName = this.worker.getInputData().getString("filter");
        // This switches on the ordinal, so reordering FilterType changes which filter each value
        // gets. Ordinal 0 and ordinals above 13 leave the composer without a filter. valueOf throws
        // for an unknown or null name.
        switch (FilterType.valueOf(filterName).ordinal()) {
            case 1: {
                // Cases 1, 3, 5 and 11 also set a value on the new filter. It is the same object
                // the composer gets, so setting it before that is fine.
                GlBrightnessFilter tunedFilter = new GlBrightnessFilter();
                filter = tunedFilter;
                tunedFilter.setBrightness(0.2F);
                videoTranscoder.filter(filter);
                break;
            }
            // Filters without a setter call run with the library's own default settings.
            case 2:
                filter = new GlExposureFilter();
                videoTranscoder.filter(filter);
                break;
            case 3: {
                GlGammaFilter tunedFilter = new GlGammaFilter();
                filter = tunedFilter;
                tunedFilter.setGamma(2.0F);
                videoTranscoder.filter(filter);
                break;
            }
            case 4:
                filter = new GlGrayScaleFilter();
                videoTranscoder.filter(filter);
                break;
            case 5: {
                GlHazeFilter tunedFilter = new GlHazeFilter();
                filter = tunedFilter;
                tunedFilter.setDistance(-0.5F);
                videoTranscoder.filter(filter);
                break;
            }
            case 6:
                filter = new GlInvertFilter();
                videoTranscoder.filter(filter);
                break;
            case 7:
                filter = new GlMonochromeFilter();
                videoTranscoder.filter(filter);
                break;
            case 8:
                filter = new GlPixelationFilter();
                videoTranscoder.filter(filter);
                break;
            case 9:
                filter = new GlPosterizeFilter();
                videoTranscoder.filter(filter);
                break;
            case 10:
                filter = new GlSepiaFilter();
                videoTranscoder.filter(filter);
                break;
            case 11: {
                GlSharpenFilter tunedFilter = new GlSharpenFilter();
                filter = tunedFilter;
                tunedFilter.setSharpness(1.0F);
                videoTranscoder.filter(filter);
                break;
            }
            case 12:
                filter = new GlSolarizeFilter();
                videoTranscoder.filter(filter);
                break;
            case 13:
                filter = new GlVignetteFilter();
                videoTranscoder.filter(filter);
                break;
            default:
                break;
        }
        // VideoFilterCallback gets only outputFile, not inputFile, unlike the speed and trim
        // callbacks.
        videoTranscoder.listener(new VideoFilterCallback(worker, completer, outputFile));
        // Size, bitrate, filter, listener and mime type are all set before start.
        videoTranscoder.videoFormatMimeType(VideoFormatMimeType.AVC);
        videoTranscoder.start();
        // CallbackToFutureAdapter uses the returned object only as a debug label, and null is
        // allowed.
        return null;
    }

    public VideoFilterJob(VideoFilterWorker worker, File inputFile, File outputFile) {
        this.worker = worker;
        this.inputFile = inputFile;
        this.outputFile = outputFile;
    }
}
