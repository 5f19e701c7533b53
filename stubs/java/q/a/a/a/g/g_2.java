package q.a.a.a.g;

import java.util.List;

import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * Stand-in for commons-io's FileFilterUtils under its leftover obfuscated name: a is and(...), as
 * an h_2; b is toList(...).
 */
public final class g_2 {
    public static h_2 a(h_2... filters) {
        return new AndFilter(FileFilterUtils.toList(filters));
    }

    public static List<IOFileFilter> b(h_2... filters) {
        return FileFilterUtils.toList(filters);
    }

    /** The served AndFileFilter as an h_2. */
    private static final class AndFilter extends AndFileFilter implements h_2 {
        AndFilter(List<IOFileFilter> filters) {
            super(filters);
        }
    }
}
