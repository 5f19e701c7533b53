package j.a.a.a.a;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.lang.reflect.Field;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

/**
 * Stand-in for GPUImage's PixelBuffer under its short name. The served buffer sets up
 * its off-screen EGL surface; its callers inline setRenderer, getBitmap and destroy, so its private
 * state is copied into the public fields they use: a the renderer, b and c the size, d the bitmap,
 * e the EGL, f the display, h the config, i the context, j the surface, k the GL, l the name of the
 * thread that owns the context.
 */
public class f_2 extends PixelBuffer {
    public GLSurfaceView.Renderer a;
    public int b, c;
    public Bitmap d;
    public EGL10 e;
    public EGLDisplay f;
    public EGLConfig h;
    public EGLContext i;
    public EGLSurface j;
    public GL10 k;
    public String l;

    public f_2(int width, int height) {
        super(width, height);
        b = width;
        c = height;
        e = field("egl10");
        f = field("eglDisplay");
        h = field("eglConfig");
        i = field("eglContext");
        j = field("eglSurface");
        k = field("gl10");
        l = field("mThreadOwner");
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) {
        try {
            Field field = PixelBuffer.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
