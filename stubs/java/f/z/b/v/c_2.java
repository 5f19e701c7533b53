package f.z.b.v;

/** Stand-in for CameraView's Filters under its leftover obfuscated name. */
public enum c_2 {
    NONE, BRIGHTNESS, GAMMA, GRAYSCALE, INVERT_COLORS, POSTERIZE, SEPIA, SHARPNESS, VIGNETTE;

    public a newInstance() {
        switch (this) {
            case BRIGHTNESS: return new f.z.b.w.c_2();
            case GAMMA: return new f.z.b.w.i_2();
            case SHARPNESS: return new f.z.b.w.r_2();
            default: return new Named(this);
        }
    }

    public static final class Named extends a {
        public final c_2 type;

        public Named(c_2 type) {
            this.type = type;
        }
    }
}
