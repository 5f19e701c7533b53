package f.h.b.f;

import android.graphics.Bitmap;

/**
 * Plain stand-in for Mp4Composer's GlWatermarkFilter (not served) under its leftover obfuscated
 * name: it keeps the watermark bitmap and its position.
 */
public class p_2 extends c_2 {
    public final Bitmap bitmap;
    public final a position;

    public p_2(Bitmap bitmap, a position) {
        this.bitmap = bitmap;
        this.position = position;
    }

    /** Position: the corner the watermark is drawn in. */
    public enum a {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }
}
