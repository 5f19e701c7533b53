package f.z.b;

import android.graphics.Bitmap;

/**
 * Stand-in for CameraView's PictureResult under its leftover obfuscated name (see
 * com.otaliastudios.cameraview.CameraView); a is the stub the engine fills.
 */
public class q_2 {
    public final Bitmap bitmap;

    public q_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class a {
    }
}
