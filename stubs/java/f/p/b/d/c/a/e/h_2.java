package f.p.b.d.c.a.e;

/**
 * Stand-in for the switch map under its short name that turns a.f() into the sign-in
 * listener's cases: 1 the fallback sign-in, 2 the plain one, 3 none.
 */
public final class h_2 {
    public static final int[] a_4 = {1, 2, 3};

    private h_2() {
    }
}
