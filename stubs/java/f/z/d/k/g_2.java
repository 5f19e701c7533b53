package f.z.d.k;

import com.otaliastudios.transcoder.source.FilePathDataSource;

/** Stand-in for Transcoder's FilePathDataSource under its leftover obfuscated name. */
public class g_2 extends FilePathDataSource {
    public g_2(String path) {
        super(path);
    }
}
