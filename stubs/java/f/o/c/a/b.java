package f.o.c.a;

import android.graphics.Bitmap;

/** Replacement for AwesomeQRCode's RenderResult under its obfuscated name: a is the bitmap. */
public final class b {
    public final Bitmap a;
    public final Object b;
    public final OutputType c;

    public b(Bitmap bitmap, Object frames, OutputType type) {
        this.a = bitmap;
        this.b = frames;
        this.c = type;
    }

    /** RenderResult.OutputType (named so, as a nested a would hide behind the field a). */
    public enum OutputType {
        Still, GIF, Blend
    }
}
