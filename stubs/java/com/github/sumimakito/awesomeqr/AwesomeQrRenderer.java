package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;

import com.github.sumimakito.awesomeqr.option.RenderOption;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * Replacement for AwesomeQRCode's AwesomeQrRenderer, drawn with ZXing's QRCodeWriter: render(options)
 * gives a still image of a plain QR code (no background image, logo or pattern scaling) in the
 * options' dark and light colours.
 */
public final class AwesomeQrRenderer {
    private AwesomeQrRenderer() {
    }

    public static RenderResult render(RenderOption options) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(options.content, BarcodeFormat.QR_CODE, options.size,
                options.size, Map.of(EncodeHintType.MARGIN, 1));
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? options.color.dark : options.color.light;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return new RenderResult(bitmap, null, RenderResult.OutputType.Still);
    }
}
