package q.a.a.a.g;

import org.apache.commons.io.filefilter.FalseFileFilter;

/** Stand-in for commons-io's FalseFileFilter under its leftover obfuscated name: b is FALSE. */
public class e_2 extends FalseFileFilter implements h_2 {
    public static final e_2 b = new e_2();
}
