package f.z.d.l.d;

import com.otaliastudios.transcoder.resize.PassThroughResizer;

/** Stand-in for Transcoder's PassThroughResizer under its leftover obfuscated name. */
public class d_2 extends PassThroughResizer {
}
