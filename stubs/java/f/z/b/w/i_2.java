package f.z.b.w;

/** Stand-in for CameraView's gamma filter under its leftover obfuscated name; e is its gamma. */
public class i_2 extends f.z.b.v.a {
    public float e;
}
