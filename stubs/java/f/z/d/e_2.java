package f.z.d;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.common.TrackType;
import com.otaliastudios.transcoder.source.BlankAudioDataSource;
import com.otaliastudios.transcoder.source.DataSource;
import com.otaliastudios.transcoder.source.FilePathDataSource;
import com.otaliastudios.transcoder.strategy.TrackStrategy;
import com.otaliastudios.transcoder.time.SpeedTimeInterpolator;
import com.otaliastudios.transcoder.time.TimeInterpolator;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for Transcoder's TranscoderOptions under its short name. The host has no
 * media codecs, so b() (transcode) does not run the served Transcoder: on a thread of its own it
 * hands the sources to the machine's ffmpeg through the mobile-ffmpeg stand-in. Each track is its
 * sources joined in order (a clip cut to its range, a blank source as silence), re-timed by a
 * speed interpolator i, and written as AVC at 30 fps and AAC; the strategy g is not read. File
 * path sources are read by their path.
 */
public final class e_2 {
    /**
     * TranscoderOptions.Builder with the fields the jobs set: b_3 and c are the audio and video
     * sources, d the listener, g the video strategy, i the time interpolator.
     */
    public static class b {
        public final String outPath;
        public final List<DataSource> b_3 = new ArrayList<>();
        public final List<DataSource> c = new ArrayList<>();
        public TranscoderListener d;
        public TrackStrategy g;
        public TimeInterpolator i;

        public b(String outPath) {
            this.outPath = outPath;
        }

        /** addDataSource(type, source) */
        public b a(TrackType type, DataSource source) {
            (type == TrackType.AUDIO ? b_3 : c).add(source);
            return this;
        }

        /** transcode() */
        public Future<Void> b() {
            float speed = i instanceof SpeedTimeInterpolator ? ((SpeedTimeInterpolator) i).getFactor() : 1F;
            List<String> args = new ArrayList<>(Collections.singletonList("-y"));
            List<String> graph = new ArrayList<>();
            boolean video = join(c, "v", speed, args, graph), audio = join(b_3, "a", speed, args, graph);
            Collections.addAll(args, "-filter_complex", String.join(";", graph));
            if (video) {
                Collections.addAll(args, "-map", "[v]", "-c:v", "libx264", "-r", "30", "-pix_fmt", "yuv420p");
            }
            if (audio) {
                Collections.addAll(args, "-map", "[a]", "-c:a", "aac");
            }
            args.add(outPath);
            FutureTask<Void> task = new FutureTask<>(() -> {
                int code = FFmpeg.execute(args.toArray(new String[0]));
                // As Transcoder does at the end, the sources that were opened are closed.
                for (List<DataSource> sources : Arrays.asList(b_3, c)) {
                    for (DataSource source : sources) {
                        if (source.isInitialized()) {
                            source.deinitialize();
                        }
                    }
                }
                if (code == Config.RETURN_CODE_SUCCESS) {
                    // Transcoder posts listener calls to a handler, but here the listener runs on
                    // the ffmpeg thread, and progress is never reported.
                    d.onTranscodeCompleted(Transcoder.SUCCESS_TRANSCODED);
                } else {
                    d.onTranscodeFailed(new IOException("ffmpeg exited with " + code));
                }
            }, null);
            new Thread(task).start();
            return task;
        }

        /** Adds the inputs and the filters that join sources into the stream [type]; false if none. */
        private static boolean join(List<DataSource> sources, String type, float speed, List<String> args, List<String> graph) {
            if (sources.isEmpty()) {
                return false;
            }
            String a = type.equals("a") ? "a" : "";
            StringBuilder joined = new StringBuilder();
            for (int n = 0; n < sources.size(); n++) {
                DataSource source = sources.get(n);
                long start = 0, end = -1;
                if (source instanceof f.z.d.k.b) {
                    f.z.d.k.b clip = (f.z.d.k.b) source;
                    source = clip.source;
                    start = clip.startUs;
                    end = clip.endUs;
                }
                String chain;
                if (source instanceof BlankAudioDataSource) {
                    chain = "anullsrc=r=44100:cl=stereo,";
                    end = source.getDurationUs();
                } else {
                    chain = "[" + Collections.frequency(args, "-i") + ":" + type + "]";
                    Collections.addAll(args, "-i", path(source));
                }
                chain += String.format(Locale.ROOT, "%strim=start=%f", a, start / 1e6)
                        + (end < 0 ? "" : String.format(Locale.ROOT, ":end=%f", end / 1e6))
                        + "," + a + "setpts=PTS-STARTPTS" + (a.isEmpty() ? "" : ",aresample=44100,aformat=channel_layouts=stereo");
                graph.add(chain + "[" + type + n + "]");
                joined.append("[").append(type).append(n).append("]");
            }
            joined.append("concat=n=").append(sources.size()).append(a.isEmpty() ? ":v=1:a=0" : ":v=0:a=1");
            if (speed != 1F) {
                joined.append(a.isEmpty() ? ",setpts=PTS/" + speed : ",atempo=" + speed);
            }
            graph.add(joined + "[" + type + "]");
            return true;
        }

        /** The path a FilePathDataSource was made with (the served class keeps it private). */
        private static String path(DataSource source) {
            try {
                Field path = FilePathDataSource.class.getDeclaredField("mPath");
                path.setAccessible(true);
                return (String) path.get(source);
            } catch (ReflectiveOperationException e) {
                // Only file path and blank audio sources work here, while Transcoder accepts any
                // DataSource.
                throw new IllegalArgumentException("Not a file source: " + source, e);
            }
        }
    }
}
