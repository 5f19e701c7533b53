package j.a.a.a.a;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Stand-in for GPUImage's GPUImageRenderer under its short name, on the served
 * renderer. Its private settings are public fields here: s and t flip horizontally and vertically,
 * r is the rotation and u the scale type. b() (adjustImageScaling) applies s, t and r; u goes with
 * the next image. d(runnable) is runOnDraw and e(bitmap, recycle) setImageBitmap.
 */
public class e_2 extends GPUImageRenderer {
    public boolean s, t;
    public Rotation r = Rotation.NORMAL;
    public GPUImage.ScaleType u = GPUImage.ScaleType.CENTER_CROP;

    public e_2(GPUImageFilter filter) {
        super(filter);
    }

    public void b() {
        setRotation(r, s, t);
    }

    public void d(Runnable runnable) {
        runOnDraw(runnable);
    }

    public void e(Bitmap bitmap, boolean recycle) {
        setScaleType(u);
        setImageBitmap(bitmap, recycle);
    }
}
