package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlPosterizeFilter (not served) under its leftover obfuscated
 * name.
 */
public class k_2 extends c_2 {
}
