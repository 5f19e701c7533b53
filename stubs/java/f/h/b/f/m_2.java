package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlSharpenFilter (not served) under its leftover obfuscated
 * name: l is its sharpness.
 */
public class m_2 extends c_2 {
    public float l;
}
