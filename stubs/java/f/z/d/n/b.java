package f.z.d.n;

import com.otaliastudios.transcoder.time.SpeedTimeInterpolator;

/** Stand-in for Transcoder's SpeedTimeInterpolator under its leftover obfuscated name. */
public class b extends SpeedTimeInterpolator {
    public b(float factor) {
        super(factor);
    }
}
