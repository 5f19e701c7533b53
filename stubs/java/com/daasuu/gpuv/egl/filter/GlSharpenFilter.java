package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlSharpenFilter: it holds its sharpness.
 */
public class GlSharpenFilter extends GlFilter {
    private float sharpness;

    /**
     * Only stored; GPUVideo's filter passes it to its shader when drawing.
     */
    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
