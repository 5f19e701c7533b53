package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Replacement for code-scanner's CodeScanner: startPreview starts decoding the frames the view's
 * camera stand-in hands it, with a decoder made on the first start; releaseResources stops it.
 */
public final class CodeScanner {
    private final Object initializeLock = new Object();
    private final Context context;
    private final CodeScannerView view;
    private DecodeCallback decodeCallback;
    private Decoder decoder;
    private boolean initialized;
    private boolean previewing;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
        view.scanner = this;
    }

    /** The callback for decoded codes, also handed to the decoder when the scanner is initialised. */
    public void setDecodeCallback(DecodeCallback decodeCallback) {
        synchronized (initializeLock) {
            this.decodeCallback = decodeCallback;
            if (initialized && decoder != null) {
                decoder.setCallback(decodeCallback);
            }
        }
    }

    /**
     * Opens no camera here; code-scanner's startPreview starts the camera, while this one only
     * accepts frames from the view.
     */
    public void startPreview() {
        synchronized (initializeLock) {
            if (!initialized) {
                decoder = new Decoder();
                decoder.setCallback(decodeCallback);
                initialized = true;
            }
            previewing = true;
        }
    }

    public void releaseResources() {
        synchronized (initializeLock) {
            if (decoder != null) {
                decoder.shutdown();
            }
            decoder = null;
            initialized = false;
            previewing = false;
        }
    }

    /** A preview frame from the camera. */
    void frame(Bitmap frame) {
        synchronized (initializeLock) {
            if (previewing && decoder != null) {
                decoder.decode(frame);
            }
        }
    }
}
