package com.otaliastudios.cameraview;

import android.graphics.Bitmap;

/** Stand-in for CameraView's PictureResult: the picture as a bitmap (see CameraView). */
public class PictureResult {
    /**
     * CameraView's PictureResult holds encoded bytes (getData); this holds a decoded bitmap.
     */
    public final Bitmap bitmap;

    public PictureResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
