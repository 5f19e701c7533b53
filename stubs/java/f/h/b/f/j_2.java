package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlPixelationFilter (not served) under its leftover obfuscated
 * name.
 */
public class j_2 extends c_2 {
}
