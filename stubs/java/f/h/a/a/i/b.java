package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlExposureFilter under its leftover obfuscated name.
 */
public class b extends c_2 {
}
