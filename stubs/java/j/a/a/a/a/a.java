package j.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage's GPUImage under its short name. Its callers inline
 * GPUImage's methods (setImage, setFilter, getBitmapWithFilterApplied), so this holds GPUImage's
 * state under the short names: a_4 the renderer (the served one, see e_2), b the filter, c
 * the current bitmap, d the scale type.
 */
public class a {
    public final Context context;
    public final e_2 a_4;
    public GPUImageFilter b;
    public Bitmap c;
    public GPUImage.ScaleType d = GPUImage.ScaleType.CENTER_CROP;

    /**
     * Skips GPUImage's check for OpenGL ES 2.0 support.
     */
    public a(Context context) {
        this.context = context;
        b = new GPUImageFilter();
        a_4 = new e_2(b);
    }
}
