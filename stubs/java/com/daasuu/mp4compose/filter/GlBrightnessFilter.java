package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlBrightnessFilter (not served): it holds its brightness.
 */
public class GlBrightnessFilter extends GlFilter {
    private float brightness;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getBrightness() {
        return brightness;
    }
}
