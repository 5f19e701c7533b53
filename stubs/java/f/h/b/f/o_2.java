package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlVignetteFilter (not served) under its leftover obfuscated
 * name.
 */
public class o_2 extends c_2 {
}
