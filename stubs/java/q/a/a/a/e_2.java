package q.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/** Stand-in for commons-io's IOUtils under its leftover obfuscated name: a is copy. */
public final class e_2 {
    private e_2() {
    }

    public static int a(InputStream in, OutputStream out) throws IOException {
        return IOUtils.copy(in, out);
    }
}
