/*
 * Opens no camera: recordings are made by the ffmpeg program and snapshots are a fixed grey frame,
 * with results posted to the main thread.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.otaliastudios.cameraview.controls.Flash;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.otaliastudios.cameraview.filter.Filter;

/**
 * Stand-in for CameraView: there is no camera or microphone here. takeVideo starts a "recording",
 * and stopVideo writes its segment, a test-pattern video with a tone as long as the recording
 * lasted (at least a second), with the machine's ffmpeg, then reports it to the listeners.
 * takePictureSnapshot takes a solid frame. Flash and filter are only held.
 */
public class CameraView extends FrameLayout {
    public final List<CameraListener> listeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Flash flash = Flash.OFF;
    public Filter filter;
    public File videoFile;
    public long videoStart;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public boolean isTakingVideo() {
        return videoFile != null;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void takeVideo(File file) {
        videoFile = file;
        videoStart = SystemClock.elapsedRealtime();
        for (CameraListener l : listeners) l.onVideoRecordingStart();
    }

    public void stopVideo() {
        File file = videoFile;
        if (file == null) return;
        videoFile = null;
        // Durations under a second are raised to one; for example, a 400 ms recording gives
        // "1.00".
        double seconds = Math.max(1000, SystemClock.elapsedRealtime() - videoStart) / 1000.0;
        for (CameraListener l : listeners) l.onVideoRecordingEnd();
        new Thread(() -> {
            String d = String.format(Locale.ROOT, "%.2f", seconds);
            try {
                new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=rate=30:size=320x240:duration=" + d,
                        "-f", "lavfi", "-i", "sine=frequency=440:duration=" + d,
                        "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getPath())
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
            } catch (IOException | InterruptedException ignored) {
            }
            // Listeners get a result even when ffmpeg failed or is absent, so the file may not
            // exist; the library would report such a failure through onCameraError.
            handler.post(() -> {
                for (CameraListener l : listeners) l.onVideoTaken(new VideoResult(file));
            });
        }).start();
    }

    public void takePictureSnapshot() {
        Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        PictureResult result = new PictureResult(frame);
        handler.post(() -> {
            for (CameraListener l : listeners) l.onPictureTaken(result);
        });
    }
}
