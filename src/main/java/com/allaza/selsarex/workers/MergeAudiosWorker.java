package com.allaza.selsarex.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mixes the sound of "input_1" and, when given, "input_2" into one AAC track written to "output",
 * each at its "input_N_volume" fraction, with FFmpeg. With one input this extracts that file's
 * sound. The mix is as long as the longest input. The inputs are kept; the output is deleted on
 * failure.
 */
public class MergeAudiosWorker extends Worker {
    public MergeAudiosWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Data input = getInputData();
        File outputFile = new File(input.getString("output"));
        String second = input.getString("input_2");
        List<String> args = new ArrayList<>();
        Collections.addAll(args, "-y", "-i", input.getString("input_1"));
        // Example with volumes 0.5 and 1.0:
        // [0:a]volume=0.5[a0];[1:a]volume=1.0[a1];[a0][a1]amix=inputs=2:duration=longest[a]. With
        // one input the graph is just [0:a]volume=0.5[a].
        String mix = "[0:a]volume=" + input.getFloat("input_1_volume", 1.0F);
        if (second != null) {
            Collections.addAll(args, "-i", second);
            mix += "[a0];[1:a]volume=" + input.getFloat("input_2_volume", 1.0F)
                    + "[a1];[a0][a1]amix=inputs=2:duration=longest";
        }
        Collections.addAll(args, "-filter_complex", mix + "[a]", "-map", "[a]", "-c:a", "aac",
                outputFile.getAbsolutePath());
        // FFmpeg.execute blocks until FFmpeg ends and returns its code, and -y lets it overwrite
        // an existing output.
        if (FFmpeg.execute(args.toArray(new String[0])) != Config.RETURN_CODE_SUCCESS) {
            outputFile.delete();
            return ListenableWorker.Result.failure();
        }
        return ListenableWorker.Result.success();
    }
}
