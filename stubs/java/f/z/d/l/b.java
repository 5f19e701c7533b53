package f.z.d.l;

import com.otaliastudios.transcoder.resize.Resizer;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;

/** Stand-in for Transcoder's DefaultVideoStrategy under its leftover obfuscated name. */
public class b extends DefaultVideoStrategy {
    public b(b_2 builder) {
        super(builder.options());
    }

    /**
     * DefaultVideoStrategy.Builder with its settings as fields: a the resizer, b the bit rate, c
     * the frame rate, d the key frame interval, e the mime type.
     */
    public static class b_2 {
        public Resizer a;
        public long b = BITRATE_UNKNOWN;
        public int c = DEFAULT_FRAME_RATE;
        public float d = DEFAULT_KEY_FRAME_INTERVAL;
        public String e = "video/avc";

        public b_2(Resizer resizer) {
            a = resizer;
        }

        public Options options() {
            Builder builder = a == null ? new Builder() : new Builder(a);
            return builder.bitRate(b).frameRate(c).keyFrameInterval(d).mimeType(e).options();
        }
    }
}
