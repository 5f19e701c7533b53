package f.z.d;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.TranscoderOptions;
import com.otaliastudios.transcoder.common.TrackType;
import com.otaliastudios.transcoder.source.DataSource;
import com.otaliastudios.transcoder.strategy.TrackStrategy;
import com.otaliastudios.transcoder.time.TimeInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/** Stand-in for Transcoder's TranscoderOptions under its leftover obfuscated name. */
public final class e_2 {
    /**
     * TranscoderOptions.Builder with the fields the jobs set: b_3 and c are the audio and video
     * sources, d the listener, g the video strategy, i the time interpolator; b() starts the
     * transcode with Transcoder.into(outPath).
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
            TranscoderOptions.Builder builder = Transcoder.into(outPath);
            for (DataSource source : b_3) {
                builder.addDataSource(TrackType.AUDIO, source);
            }
            for (DataSource source : c) {
                builder.addDataSource(TrackType.VIDEO, source);
            }
            builder.setListener(d);
            if (g != null) {
                builder.setVideoTrackStrategy(g);
            }
            if (i != null) {
                builder.setTimeInterpolator(i);
            }
            return builder.transcode();
        }
    }
}
