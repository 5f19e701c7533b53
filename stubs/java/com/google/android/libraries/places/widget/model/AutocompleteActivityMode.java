package com.google.android.libraries.places.widget.model;

/**
 * Plain stand-in for the Places SDK's search screen modes (no usable version is served).
 */
public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
