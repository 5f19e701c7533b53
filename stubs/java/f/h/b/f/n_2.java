package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlSolarizeFilter (not served) under its leftover obfuscated
 * name.
 */
public class n_2 extends c_2 {
}
