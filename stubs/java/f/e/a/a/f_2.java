package f.e.a.a;

import android.graphics.Bitmap;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for code-scanner's decoder wrapper under its obfuscated name: frames are decoded
 * with ZXing on the decoder's own thread; b holds the state, whose f_4 is the decode callback.
 */
public final class f_2 {
    public final State b = new State();
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    public static final class State {
        public volatile DecodeCallback f_4;
    }

    void a(Bitmap frame) {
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
            DecodeCallback callback = b.f_4;
            if (callback != null) {
                callback.onDecoded(result);
            }
        });
    }

    void a() {
        thread.shutdownNow();
    }
}
