package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlMonochromeFilter under its leftover obfuscated name.
 */
public class i_2 extends c_2 {
}
