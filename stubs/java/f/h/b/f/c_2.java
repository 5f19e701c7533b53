package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlFilter (not served) under its leftover obfuscated name: the
 * stand-in composer draws no filters, so it holds nothing.
 */
public class c_2 {
}
