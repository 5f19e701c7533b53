package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlSolarizeFilter under its leftover obfuscated name.
 */
public class n_2 extends c_2 {
}
