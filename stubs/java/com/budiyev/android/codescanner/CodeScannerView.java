package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Replacement for code-scanner's preview view. The camera behind it is a stand-in (no camera
 * hardware here): frame(picture) hands the scanner a picture as the camera would a preview frame.
 */
public class CodeScannerView extends FrameLayout {
    /** The scanner showing its preview in this view. */
    CodeScanner scanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Camera stand-in: one preview frame. */
    public void frame(Bitmap picture) {
        if (scanner != null) {
            scanner.frame(picture);
        }
    }
}
