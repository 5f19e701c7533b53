package com.munon.turboimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TurboImageView (not served): holds the images added to it and draws them from the
 * top left; addObject selects the new one, deselectAll clears the selection.
 */
public class TurboImageView extends View {
    public final List<Bitmap> objects = new ArrayList<>();
    public Bitmap selected;

    public TurboImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addObject(Context context, Bitmap bitmap) {
        objects.add(bitmap);
        selected = bitmap;
        invalidate();
    }

    public void deselectAll() {
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Objects stay put; the real view moves them by touch.
        for (Bitmap b : objects) canvas.drawBitmap(b, 0, 0, null);
    }
}
