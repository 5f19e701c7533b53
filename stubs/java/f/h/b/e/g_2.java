package f.h.b.e;

import android.graphics.Bitmap;
import android.util.Size;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Mp4Composer (a GL video re-encoder, not served) under its leftover obfuscated name.
 * The host has no GL renderer or codecs, so b() (start) re-encodes the source on a thread of its
 * own with the machine's ffmpeg, through the mobile-ffmpeg stand-in: at the size d, bit rate e and
 * speed i, as AVC and AAC. Of the GL filters c, those that one ffmpeg filter does are applied
 * through it: brightness, exposure, gamma, grayscale, invert, monochrome, pixelation, sepia,
 * sharpen, vignette and the watermark; haze, posterize and solarize pass the frames through.
 */
public class g_2 {
    public final String srcPath, destPath;
    public f.h.b.f.c_2 c;
    public Size d;
    public int e = -1;
    public c_2 g;
    public float i = 1F;
    public f.h.b.d_2 k = f.h.b.d_2.AVC;

    public g_2(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /** start */
    public g_2 b() {
        new Thread(() -> {
            int code;
            try {
                code = FFmpeg.execute(arguments());
            } catch (IOException ex) {
                g.b(ex);
                return;
            }
            if (code == Config.RETURN_CODE_SUCCESS) {
                g.c(1d);
                g.a();
            } else {
                g.b(new IOException("ffmpeg exited with " + code));
            }
        }).start();
        return this;
    }

    private String[] arguments() throws IOException {
        List<String> args = new ArrayList<>();
        Collections.addAll(args, "-y", "-i", srcPath);
        String video = "[0:v]" + (d == null ? "null" : "scale=" + d.getWidth() + ":" + d.getHeight());
        if (c instanceof f.h.b.f.p_2) {
            f.h.b.f.p_2 watermark = (f.h.b.f.p_2) c;
            File png = File.createTempFile("watermark", ".png");
            png.deleteOnExit();
            try (OutputStream out = new FileOutputStream(png)) {
                watermark.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Collections.addAll(args, "-i", png.getAbsolutePath());
            String x = watermark.position.name().startsWith("LEFT") ? "0" : "W-w";
            String y = watermark.position.name().endsWith("TOP") ? "0" : "H-h";
            video += "[s];[s][1:v]overlay=" + x + ":" + y;
        } else if (filter(c) != null) {
            video += "," + filter(c);
        }
        video += ",setpts=PTS/" + i + ",format=yuv420p[v]";
        Collections.addAll(args, "-filter_complex", video, "-map", "[v]", "-map", "0:a?", "-c:v", "libx264");
        if (e > 0) {
            Collections.addAll(args, "-b:v", String.valueOf(e));
        }
        if (i != 1F) {
            Collections.addAll(args, "-af", "atempo=" + i);
        }
        Collections.addAll(args, "-c:a", "aac", destPath);
        return args.toArray(new String[0]);
    }

    /** The ffmpeg filter that does what the GL filter draws, or null. */
    private static String filter(f.h.b.f.c_2 filter) {
        if (filter instanceof f.h.b.f.a) {
            return String.format(Locale.ROOT, "eq=brightness=%f", ((f.h.b.f.a) filter).j);
        } else if (filter instanceof f.h.b.f.b) {
            return "exposure=1";
        } else if (filter instanceof f.h.b.f.d_2) {
            return String.format(Locale.ROOT, "eq=gamma=%f", ((f.h.b.f.d_2) filter).j);
        } else if (filter instanceof f.h.b.f.e_2) {
            return "hue=s=0";
        } else if (filter instanceof f.h.b.f.g_2) {
            return "negate";
        } else if (filter instanceof f.h.b.f.h_2) {
            return "monochrome";
        } else if (filter instanceof f.h.b.f.j_2) {
            return "pixelize";
        } else if (filter instanceof f.h.b.f.l_2) {
            return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
        } else if (filter instanceof f.h.b.f.m_2) {
            return String.format(Locale.ROOT, "unsharp=la=%f", ((f.h.b.f.m_2) filter).l);
        } else if (filter instanceof f.h.b.f.o_2) {
            return "vignette";
        }
        return null;
    }

    /** Listener: a() completed, b(e) failed, c(progress) progress from 0 to 1. */
    public interface c_2 {
        void a();

        void b(Exception e);

        void c(double progress);
    }
}
