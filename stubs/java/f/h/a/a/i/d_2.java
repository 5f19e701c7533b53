package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlGammaFilter under its leftover obfuscated name: i is its gamma.
 */
public class d_2 extends c_2 {
    public float i;
}
