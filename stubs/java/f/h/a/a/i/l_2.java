package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlSepiaFilter under its leftover obfuscated name.
 */
public class l_2 extends c_2 {
}
