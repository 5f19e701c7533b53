package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlSharpenFilter (not served): it holds its sharpness.
 */
public class GlSharpenFilter extends GlFilter {
    private float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    public float getSharpness() {
        return sharpness;
    }
}
