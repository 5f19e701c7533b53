package f.z.b.v;

/**
 * Stand-in for CameraView's filter base under its leftover obfuscated name: the stand-in camera
 * only holds the filter it is given.
 */
public abstract class a {
    public String getFragmentShader() {
        return null;
    }
}
