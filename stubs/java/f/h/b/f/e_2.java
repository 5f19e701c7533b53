package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlGrayScaleFilter (not served) under its leftover obfuscated
 * name.
 */
public class e_2 extends c_2 {
}
