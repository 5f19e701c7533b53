package f.z.b.w;

/** Stand-in for CameraView's sharpness filter under its leftover obfuscated name; e is its sharpness. */
public class r_2 extends f.z.b.v.a {
    public float e;
}
