package f.z.d.k;

import com.otaliastudios.transcoder.source.ClipDataSource;
import com.otaliastudios.transcoder.source.DataSource;

/** Stand-in for Transcoder's ClipDataSource under its leftover obfuscated name. */
public class b extends ClipDataSource {
    public b(DataSource source, long clipStartUs, long clipEndUs) {
        super(source, clipStartUs, clipEndUs);
    }
}
