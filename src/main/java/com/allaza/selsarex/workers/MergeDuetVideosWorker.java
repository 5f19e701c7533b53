package com.allaza.selsarex.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

/**
 * Puts the "original" video on the left and the "recorded" one on the right, scaled to the
 * recorded height, into "output", with FFmpeg. "audio" picks the sound: "L" the original's, "R"
 * the recorded one's. The output is as long as the shorter video, and is deleted on failure. Both
 * are first brought to one frame rate, the camera's 30 fps: stacked at two rates, FFmpeg stalls.
 */
public class MergeDuetVideosWorker extends Worker {
    public MergeDuetVideosWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        String original = getInputData().getString("original");
        String recorded = getInputData().getString("recorded");
        File outputFile = new File(getInputData().getString("output"));
        // Any value other than "R", null included, takes the original's sound. The trailing ? lets
        // a video with no audio still be mapped, which gives a silent output instead of a failure.
        String audio = "R".equals(getInputData().getString("audio")) ? "1:a?" : "0:a?";
        // hstack needs both inputs at one height, which the scale2ref step is there to give.
        // 2*trunc(x/2) keeps the width even, as yuv420p with libx264 requires.
        int code = FFmpeg.execute(new String[]{
                "-y", "-i", original, "-i", recorded,
                "-filter_complex", "[0:v]fps=30[o];[1:v]fps=30[c];[o][c]scale2ref=w=2*trunc(oh*mdar/2):h=ih[l][r];[l][r]hstack=shortest=1,format=yuv420p[v]",
                "-map", "[v]", "-map", audio, "-c:v", "libx264", "-c:a", "aac", "-shortest",
                outputFile.getAbsolutePath()});
        if (code != Config.RETURN_CODE_SUCCESS) {
            outputFile.delete();
            return ListenableWorker.Result.failure();
        }
        return ListenableWorker.Result.success();
    }
}
