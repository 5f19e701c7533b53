package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlBrightnessFilter under its leftover obfuscated name: i is its
 * brightness.
 */
public class a extends c_2 {
    public float i;
}
