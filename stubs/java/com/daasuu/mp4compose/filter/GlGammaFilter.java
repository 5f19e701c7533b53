package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlGammaFilter (not served): it holds its gamma.
 */
public class GlGammaFilter extends GlFilter {
    private float gamma;

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    public float getGamma() {
        return gamma;
    }
}
