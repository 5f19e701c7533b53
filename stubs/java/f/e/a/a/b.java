package f.e.a.a;

import android.content.Context;
import android.graphics.Bitmap;

import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;

/**
 * Replacement for code-scanner's CodeScanner under its obfuscated name: a_4 is the lock, p the
 * decode callback, s whether the decoder is initialised, q the decoder; h() is startPreview and
 * b() releaseResources. Frames come from the view's camera stand-in and are decoded while the
 * preview runs.
 */
public final class b {
    public final Object a_4 = new Object();
    public final Context context;
    public final CodeScannerView view;
    public DecodeCallback p;
    public f_2 q;
    public boolean s;
    private boolean previewing;

    public b(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
        view.scanner = this;
    }

    public void h() {
        synchronized (a_4) {
            if (!s) {
                q = new f_2();
                q.b.f_4 = p;
                s = true;
            }
            previewing = true;
        }
    }

    public void b() {
        synchronized (a_4) {
            if (q != null) {
                q.a();
            }
            q = null;
            s = false;
            previewing = false;
        }
    }

    /** A preview frame from the camera. */
    public void a(Bitmap frame) {
        synchronized (a_4) {
            if (previewing && q != null) {
                q.a(frame);
            }
        }
    }
}
