package f.p.b.d.h.a;

/**
 * Stand-in for Google Mobile Ads' registry under its short name, of which the block
 * uses only the flag reader f; a flag reads as its default.
 */
public final class rl2 {
    public static final rl2 j = new rl2();

    public final Flags f = new Flags();

    public static final class Flags {
        public <T> T a(j0<T> flag) {
            return flag.defaultValue;
        }
    }
}
