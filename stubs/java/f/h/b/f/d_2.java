package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlGammaFilter (not served) under its leftover obfuscated name:
 * j is its gamma.
 */
public class d_2 extends c_2 {
    public float j;
}
