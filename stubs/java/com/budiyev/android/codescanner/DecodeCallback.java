package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/** Replacement for code-scanner's DecodeCallback: called on the decoder's thread. */
public interface DecodeCallback {
    void onDecoded(Result result);
}
