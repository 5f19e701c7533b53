package f.z.d.k;

import com.otaliastudios.transcoder.source.ClipDataSource;
import com.otaliastudios.transcoder.source.DataSource;

/**
 * Stand-in for Transcoder's ClipDataSource under its short name; it keeps the source
 * and the range for the transcoder stand-in.
 */
public class b extends ClipDataSource {
    public final DataSource source;
    public final long startUs, endUs;

    public b(DataSource source, long clipStartUs, long clipEndUs) {
        super(source, clipStartUs, clipEndUs);
        this.source = source;
        startUs = clipStartUs;
        endUs = clipEndUs;
    }
}
