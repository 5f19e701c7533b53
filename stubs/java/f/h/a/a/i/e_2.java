package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlGrayScaleFilter under its leftover obfuscated name.
 */
public class e_2 extends c_2 {
}
