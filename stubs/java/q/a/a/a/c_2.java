package q.a.a.a;

import org.apache.commons.io.IOCase;

/** Stand-in for commons-io's IOCase under its leftover obfuscated name (the enum can't be extended). */
public final class c_2 {
    public static final IOCase INSENSITIVE = IOCase.INSENSITIVE;
}
