package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlGammaFilter: it holds its gamma.
 */
public class GlGammaFilter extends GlFilter {
    private float gamma;

    /**
     * Only stored; GPUVideo's filter passes it to its shader when drawing.
     */
    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}
