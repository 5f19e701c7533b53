package com.otaliastudios.cameraview.filter;

import com.otaliastudios.cameraview.filters.BrightnessFilter;
import com.otaliastudios.cameraview.filters.GammaFilter;
import com.otaliastudios.cameraview.filters.SharpnessFilter;

/** Stand-in for CameraView's Filters, with the values the app uses. */
public enum Filters {
    NONE, BRIGHTNESS, GAMMA, GRAYSCALE, INVERT_COLORS, POSTERIZE, SEPIA, SHARPNESS, VIGNETTE;

    public Filter newInstance() {
        switch (this) {
            case BRIGHTNESS: return new BrightnessFilter();
            case GAMMA: return new GammaFilter();
            case SHARPNESS: return new SharpnessFilter();
            // CameraView gives a real filter for each of these; here a Named one without a shader.
            default: return new Named(this);
        }
    }

    /** A filter known only by its name. */
    public static final class Named extends BaseFilter {
        public final Filters type;

        public Named(Filters type) {
            this.type = type;
        }
    }
}
