package f.h.b.e;

import android.util.Size;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain stand-in for Mp4Composer (a GL video re-encoder, not served) under its leftover obfuscated
 * name. It does not re-encode: b() (start) copies the source to the destination on its own thread
 * and reports to the listener g, so the jobs built on it run to the end. The filter c, size d,
 * bitrate e and format k are kept but not applied.
 */
public class g_2 {
    public final String srcPath, destPath;
    public f.h.b.f.c_2 c;
    public Size d;
    public int e = -1;
    public c_2 g;
    public f.h.b.d_2 k = f.h.b.d_2.AVC;
    public ExecutorService executor;

    public g_2(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /** start */
    public g_2 b() {
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Files.copy(new File(srcPath).toPath(), new File(destPath).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException | RuntimeException ex) {
                    if (g != null) {
                        g.b(ex);
                    }
                    return;
                } finally {
                    executor.shutdown();
                }
                if (g != null) {
                    g.c(1d);
                    g.a();
                }
            }
        });
        return this;
    }

    /** Listener: a() completed, b(e) failed, c(progress) progress from 0 to 1. */
    public interface c_2 {
        void a();

        void b(Exception e);

        void c(double progress);
    }
}
