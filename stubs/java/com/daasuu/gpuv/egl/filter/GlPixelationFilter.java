package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlPixelationFilter: it holds its pixel.
 */
public class GlPixelationFilter extends GlFilter {
    private float pixel;

    /**
     * Only stored; GPUVideo's filter passes it to its shader when drawing.
     */
    public void setPixel(float pixel) {
        this.pixel = pixel;
    }
}
