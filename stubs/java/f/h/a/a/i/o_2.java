package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlVignetteFilter under its leftover obfuscated name.
 */
public class o_2 extends c_2 {
}
