/*
 * Decodes each frame's copied pixels on one background thread with ZXing's QRCodeReader, so it
 * finds only QR codes, whereas code-scanner's decoder reads every format the scanner is set to.
 */
package com.budiyev.android.codescanner;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for code-scanner's decoder: frames are decoded with ZXing on the decoder's own
 * thread, and each code found goes to its callback.
 */
final class Decoder {
    private final ExecutorService thread = Executors.newSingleThreadExecutor();
    private volatile DecodeCallback callback;

    void setCallback(DecodeCallback callback) {
        this.callback = callback;
    }

    void decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        thread.execute(() -> {
            Result result;
            try {
                result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            } catch (ReaderException e) {
                // no code in this frame
                return;
            }
            DecodeCallback callback = this.callback;
            if (callback != null) {
                callback.onDecoded(result);
            }
        });
    }

    void shutdown() {
        thread.shutdownNow();
    }
}
