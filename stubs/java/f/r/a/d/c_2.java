package f.r.a.d;

/**
 * Small working replacement for material-intro's SimpleSlide (not served), under its leftover
 * obfuscated name: one slide of f.r.a.c.a, built from a b, whose fields are resource ids.
 */
public class c_2 {
    public final int title;
    public final int description;
    public final int image;
    public final int background;
    public final int buttons;

    public c_2(b builder) {
        this.title = builder.c;
        this.description = builder.d;
        this.image = builder.e;
        this.background = builder.a;
        this.buttons = builder.b;
    }

    /** The slide's settings: a background colour, b buttons colour, c title, d description, e image. */
    public static class b {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e;
    }
}
