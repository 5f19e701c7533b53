package app.video.jobs;

import android.util.Size;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.VideoFilterWorker;

import java.io.File;

import app.filters.FilterType;
import app.util.AppUtils;

public final class VideoFilterJob implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final VideoFilterWorker worker;
    public final File inputFile;
    public final File outputFile;

    /**
     * Re-encodes inputFile as AVC at a capped size, with the filter named by the worker's "filter"
     * input. VideoFilterCallback receives the completer.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        VideoFilterWorker worker = this.worker;
        File inputFile = this.inputFile;
        File outputFile = this.outputFile;
        Size dimensions = AppUtils.getVideoSize(inputFile.getAbsolutePath());
        int width = dimensions.getWidth();
        int height = dimensions.getHeight();
        // Scale down so that the longer side is at most 960 pixels.
        if (width > 960 || height > 960) {
            // For example, 1920x1080 becomes 960x540 and 1080x1920 becomes 540x960. A square takes
            // the else branch, so 1200x1200 becomes 960x960. Integer division rounds down.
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
            // A frame under the cap is only rounded, so 853x481 becomes 854x482. A scaled longer
            // side is 960, which is already even.
            width += 1;
        }

        if (height % 2 != 0) {
            height += 1;
        }
        f.h.b.e.g_2 videoTranscoder = new f.h.b.e.g_2(inputFile.getAbsolutePath(), outputFile.getAbsolutePath());
        // The same value is used whatever the output size.
        videoTranscoder.e = 2_000_000;
        videoTranscoder.d = new Size(width, height);
        f.h.b.f.c_2 filter;
        String filterName = this.worker.getInputData().getString("filter");
        // This switches on the ordinal, so reordering FilterType changes which filter each value
        // gets. Ordinal 0 and ordinals above 13 leave c unassigned. valueOf throws for an unknown
        // or null name.
        switch (FilterType.valueOf(filterName).ordinal()) {
            case 1: {
                // Cases 1, 3, 5 and 11 also set a field on the new filter. It is the same object
                // stored in c, so setting it before the assignment is fine.
                f.h.b.f.a tunedFilter = new f.h.b.f.a();
                filter = tunedFilter;
                tunedFilter.j = 0.2F;
                videoTranscoder.c = filter;
                break;
            }
            case 2:
                filter = new f.h.b.f.b();
                videoTranscoder.c = filter;
                break;
            case 3: {
                f.h.b.f.d_2 tunedFilter = new f.h.b.f.d_2();
                filter = tunedFilter;
                tunedFilter.j = 2.0F;
                videoTranscoder.c = filter;
                break;
            }
            case 4:
                filter = new f.h.b.f.e_2();
                videoTranscoder.c = filter;
                break;
            case 5: {
                f.h.b.f.f_2 tunedFilter = new f.h.b.f.f_2();
                filter = tunedFilter;
                tunedFilter.k = -0.5F;
                videoTranscoder.c = filter;
                break;
            }
            case 6:
                filter = new f.h.b.f.g_2();
                videoTranscoder.c = filter;
                break;
            case 7:
                filter = new f.h.b.f.h_2();
                videoTranscoder.c = filter;
                break;
            case 8:
                filter = new f.h.b.f.j_2();
                videoTranscoder.c = filter;
                break;
            case 9:
                filter = new f.h.b.f.k_2();
                videoTranscoder.c = filter;
                break;
            case 10:
                filter = new f.h.b.f.l_2();
                videoTranscoder.c = filter;
                break;
            case 11: {
                f.h.b.f.m_2 tunedFilter = new f.h.b.f.m_2();
                filter = tunedFilter;
                tunedFilter.l = 1.0F;
                videoTranscoder.c = filter;
                break;
            }
            case 12:
                filter = new f.h.b.f.n_2();
                videoTranscoder.c = filter;
                break;
            case 13:
                filter = new f.h.b.f.o_2();
                videoTranscoder.c = filter;
                break;
            default:
                break;
        }
        videoTranscoder.g = new VideoFilterCallback(worker, completer, outputFile);
        videoTranscoder.k = f.h.b.d_2.AVC;
        videoTranscoder.b();
        return null;
    }

    public VideoFilterJob(VideoFilterWorker worker, File inputFile, File outputFile) {
        this.worker = worker;
        this.inputFile = inputFile;
        this.outputFile = outputFile;
    }
}
