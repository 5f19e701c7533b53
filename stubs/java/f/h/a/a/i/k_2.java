package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlPosterizeFilter under its leftover obfuscated name.
 */
public class k_2 extends c_2 {
}
