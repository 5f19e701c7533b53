package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlInvertFilter (not served) under its leftover obfuscated name.
 */
public class g_2 extends c_2 {
}
