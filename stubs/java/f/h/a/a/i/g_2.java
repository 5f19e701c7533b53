package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlInvertFilter under its leftover obfuscated name.
 */
public class g_2 extends c_2 {
}
