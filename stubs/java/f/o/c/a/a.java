package f.o.c.a;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

/**
 * Replacement for AwesomeQRCode's AwesomeQrRenderer under its obfuscated name, drawn with ZXing's
 * QRCodeWriter: c(options, background) renders a plain QR code (no background image, logo or
 * pattern scaling) in the options' dark and light colours.
 */
public final class a {
    private a() {
    }

    public static Bitmap c(f.o.c.a.c.a options, Bitmap background) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(options.a, BarcodeFormat.QR_CODE, options.b, options.b,
                Map.of(EncodeHintType.MARGIN, 1));
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? options.d.d : options.d.b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
