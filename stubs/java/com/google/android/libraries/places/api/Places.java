package com.google.android.libraries.places.api;

import android.content.Context;

/**
 * Plain stand-in for the Places SDK's entry point (no usable version is served): initialize
 * accepts the API key and does nothing with it.
 */
public final class Places {
    /**
     * Empty here; the real call sets up Places with the key.
     */
    public static void initialize(Context context, String apiKey) {
    }
}
