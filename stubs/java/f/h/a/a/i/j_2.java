package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlPixelationFilter under its leftover obfuscated name: i is its
 * pixel size.
 */
public class j_2 extends c_2 {
    public float i;
}
