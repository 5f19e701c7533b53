package q.a.a.a.g;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.NotFileFilter;

/** Stand-in for commons-io's NotFileFilter under its leftover obfuscated name. */
public class j_2 extends NotFileFilter implements h_2 {
    public j_2(IOFileFilter filter) {
        super(filter);
    }
}
