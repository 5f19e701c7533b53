package f.z.d.f;

import com.otaliastudios.transcoder.common.TrackType;

/** Stand-in for Transcoder's TrackType under its leftover obfuscated name: its two values. */
public final class e_2 {
    public static final TrackType AUDIO = TrackType.AUDIO;
    public static final TrackType VIDEO = TrackType.VIDEO;
}
