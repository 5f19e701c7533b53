package q.a.a.a;

import java.io.File;

/**
 * Stand-in for commons-io's FilenameUtils internals under their obfuscated names, as inlined by
 * the caller: a() is isSystemWindows, a the Unix and b the Windows separator.
 */
public final class b {
    public static final char a = '/';
    public static final char b = '\\';

    private b() {
    }

    public static boolean a() {
        return File.separatorChar == b;
    }
}
