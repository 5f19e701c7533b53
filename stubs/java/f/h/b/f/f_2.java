package f.h.b.f;

/**
 * Plain stand-in for Mp4Composer's GlHazeFilter (not served) under its leftover obfuscated name: k
 * is its distance.
 */
public class f_2 extends c_2 {
    public float k;
}
