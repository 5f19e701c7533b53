package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlSharpenFilter under its leftover obfuscated name: k is its
 * sharpness.
 */
public class m_2 extends c_2 {
    public float k;
}
