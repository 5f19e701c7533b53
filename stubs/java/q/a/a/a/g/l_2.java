package q.a.a.a.g;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.SuffixFileFilter;

/** Stand-in for commons-io's SuffixFileFilter under its leftover obfuscated name. */
public class l_2 extends SuffixFileFilter implements h_2 {
    public l_2(String suffix, IOCase caseSensitivity) {
        super(suffix, caseSensitivity);
    }
}
