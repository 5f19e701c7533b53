/*
 * Turns the settings from the chained setters into one ffmpeg command, and start() runs it on a
 * new thread, telling the listener only when ffmpeg ends, whereas the library encodes with GL and
 * MediaCodec.
 */
package com.daasuu.mp4compose.composer;

import android.graphics.Bitmap;
import android.util.Size;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.daasuu.mp4compose.VideoFormatMimeType;
import com.daasuu.mp4compose.filter.GlBrightnessFilter;
import com.daasuu.mp4compose.filter.GlExposureFilter;
import com.daasuu.mp4compose.filter.GlFilter;
import com.daasuu.mp4compose.filter.GlGammaFilter;
import com.daasuu.mp4compose.filter.GlGrayScaleFilter;
import com.daasuu.mp4compose.filter.GlInvertFilter;
import com.daasuu.mp4compose.filter.GlMonochromeFilter;
import com.daasuu.mp4compose.filter.GlPixelationFilter;
import com.daasuu.mp4compose.filter.GlSepiaFilter;
import com.daasuu.mp4compose.filter.GlSharpenFilter;
import com.daasuu.mp4compose.filter.GlVignetteFilter;
import com.daasuu.mp4compose.filter.GlWatermarkFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Mp4Composer (a GL video re-encoder, not served). The host has no GL renderer or
 * codecs, so start() re-encodes the source on a thread of its own with the machine's ffmpeg,
 * through the mobile-ffmpeg stand-in: at the given size, bit rate and time scale, as AVC and AAC.
 * Of the GL filters, those that one ffmpeg filter does are applied through it: brightness,
 * exposure, gamma, grayscale, invert, monochrome, pixelation, sepia, sharpen, vignette and the
 * watermark; haze, posterize and solarize pass the frames through.
 */
public class Mp4Composer {
    private final String srcPath, destPath;
    private GlFilter filter;
    private Size outputResolution;
    private int bitrate = -1;
    private Listener listener;
    private float timeScale = 1F;
    private VideoFormatMimeType videoFormatMimeType = VideoFormatMimeType.AVC;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer filter(GlFilter filter) {
        this.filter = filter;
        return this;
    }

    public Mp4Composer size(int width, int height) {
        this.outputResolution = new Size(width, height);
        return this;
    }

    public Mp4Composer videoBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer timeScale(float timeScale) {
        this.timeScale = timeScale;
        return this;
    }

    /**
     * The type is stored but never read: arguments() always asks for libx264 (H.264), where the
     * library picks its encoder by this type.
     */
    public Mp4Composer videoFormatMimeType(VideoFormatMimeType videoFormatMimeType) {
        this.videoFormatMimeType = videoFormatMimeType;
        return this;
    }

    public Mp4Composer start() {
        new Thread(() -> {
            int code;
            try {
                code = FFmpeg.execute(arguments());
            } catch (IOException ex) {
                listener.onFailed(ex);
                return;
            }
            // Progress is sent only once, as 1, after ffmpeg succeeds, whereas the library reports
            // it repeatedly while encoding; a failed run sends no progress at all.
            if (code == Config.RETURN_CODE_SUCCESS) {
                listener.onProgress(1d);
                listener.onCompleted();
            } else {
                listener.onFailed(new IOException("ffmpeg exited with " + code));
            }
        }).start();
        return this;
    }

    private String[] arguments() throws IOException {
        List<String> args = new ArrayList<>();
        Collections.addAll(args, "-y", "-i", srcPath);
        String video = "[0:v]" + (outputResolution == null ? "null"
                : "scale=" + outputResolution.getWidth() + ":" + outputResolution.getHeight());
        if (filter instanceof GlWatermarkFilter) {
            GlWatermarkFilter watermark = (GlWatermarkFilter) filter;
            File png = File.createTempFile("watermark", ".png");
            png.deleteOnExit();
            try (OutputStream out = new FileOutputStream(png)) {
                watermark.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Collections.addAll(args, "-i", png.getAbsolutePath());
            String x = watermark.getPosition().name().startsWith("LEFT") ? "0" : "W-w";
            String y = watermark.getPosition().name().endsWith("TOP") ? "0" : "H-h";
            video += "[s];[s][1:v]overlay=" + x + ":" + y;
        } else if (ffmpegFilter(filter) != null) {
            video += "," + ffmpegFilter(filter);
        }
        video += ",setpts=PTS/" + timeScale + ",format=yuv420p[v]";
        Collections.addAll(args, "-filter_complex", video, "-map", "[v]", "-map", "0:a?", "-c:v", "libx264");
        if (bitrate > 0) {
            Collections.addAll(args, "-b:v", String.valueOf(bitrate));
        }
        if (timeScale != 1F) {
            Collections.addAll(args, "-af", "atempo=" + timeScale);
        }
        Collections.addAll(args, "-c:a", "aac", destPath);
        return args.toArray(new String[0]);
    }

    /** The ffmpeg filter that does what the GL filter draws, or null. */
    private static String ffmpegFilter(GlFilter filter) {
        if (filter instanceof GlBrightnessFilter) {
            return String.format(Locale.ROOT, "eq=brightness=%f", ((GlBrightnessFilter) filter).getBrightness());
        } else if (filter instanceof GlExposureFilter) {
            return "exposure=1";
        } else if (filter instanceof GlGammaFilter) {
            return String.format(Locale.ROOT, "eq=gamma=%f", ((GlGammaFilter) filter).getGamma());
        } else if (filter instanceof GlGrayScaleFilter) {
            return "hue=s=0";
        } else if (filter instanceof GlInvertFilter) {
            return "negate";
        } else if (filter instanceof GlMonochromeFilter) {
            return "monochrome";
        } else if (filter instanceof GlPixelationFilter) {
            return "pixelize";
        } else if (filter instanceof GlSepiaFilter) {
            return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
        } else if (filter instanceof GlSharpenFilter) {
            return String.format(Locale.ROOT, "unsharp=la=%f", ((GlSharpenFilter) filter).getSharpness());
        } else if (filter instanceof GlVignetteFilter) {
            return "vignette";
        }
        return null;
    }

    public interface Listener {
        void onProgress(double progress);

        void onCompleted();

        void onFailed(Exception exception);
    }
}
