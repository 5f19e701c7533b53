package f.h.b;

/**
 * Plain stand-in for Mp4Composer's VideoFormatMimeType (not served) under its leftover obfuscated
 * name; only the value the code uses.
 */
public enum d_2 {
    AVC
}
