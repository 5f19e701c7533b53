package f.h.a.a.i;

/**
 * Plain stand-in for GPUVideo's GlHazeFilter under its leftover obfuscated name: j is its
 * distance.
 */
public class f_2 extends c_2 {
    public float j;
}
