package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlSepiaFilter (not served) under its leftover obfuscated name.
 */
public class l_2 extends c_2 {
}
