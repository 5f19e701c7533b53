package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlBrightnessFilter (not served) under its leftover obfuscated
 * name: j is its brightness.
 */
public class a extends c_2 {
    public float j;
}
