package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlBrightnessFilter: it holds its brightness.
 */
public class GlBrightnessFilter extends GlFilter {
    private float brightness;

    /**
     * Only stored; GPUVideo's filter passes it to its shader when drawing.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
