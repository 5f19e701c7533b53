package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlMonochromeFilter (not served) under its leftover obfuscated
 * name.
 */
public class h_2 extends c_2 {
}
