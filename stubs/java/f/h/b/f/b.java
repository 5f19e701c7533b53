package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlExposureFilter (not served) under its leftover obfuscated
 * name.
 */
public class b extends c_2 {
}
