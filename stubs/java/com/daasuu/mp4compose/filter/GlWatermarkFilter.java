package com.daasuu.mp4compose.filter;

import android.graphics.Bitmap;

/**
 * Plain stand-in for Mp4Composer's GlWatermarkFilter (not served): it keeps the watermark bitmap
 * and its position.
 */
public class GlWatermarkFilter extends GlFilter {
    private final Bitmap bitmap;
    private final Position position;

    public GlWatermarkFilter(Bitmap bitmap, Position position) {
        this.bitmap = bitmap;
        this.position = position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Position getPosition() {
        return position;
    }

    /** The corner the watermark is drawn in. */
    public enum Position {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }
}
