package f.z.d.k;

import com.otaliastudios.transcoder.source.BlankAudioDataSource;

/** Stand-in for Transcoder's BlankAudioDataSource (silence) under its leftover obfuscated name. */
public class a extends BlankAudioDataSource {
    public a(long durationUs) {
        super(durationUs);
    }
}
