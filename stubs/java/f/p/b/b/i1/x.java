package f.p.b.b.i1;

/**
 * Stand-in for ExoPlayer 2.11's MediaSourceEventListener under its leftover obfuscated name: b is
 * its LoadEventInfo, c_2 its MediaLoadData, as its (no-op) analytics callbacks receive them.
 */
public final class x {
    private x() {
    }

    public static final class b {
    }

    public static final class c_2 {
    }
}
