package q.a.a.b;

import org.apache.commons.lang3.StringUtils;

/** Stand-in for commons-lang3's StringUtils under its leftover obfuscated name: a is join. */
public final class a {
    private a() {
    }

    public static String a(Iterable<?> parts, String separator) {
        return StringUtils.join(parts, separator);
    }
}
