package f.z.b.w;

/** Stand-in for CameraView's brightness filter under its leftover obfuscated name; e is its brightness. */
public class c_2 extends f.z.b.v.a {
    public float e;
}
