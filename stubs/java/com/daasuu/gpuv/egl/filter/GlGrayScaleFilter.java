package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlGrayScaleFilter.
 */
public class GlGrayScaleFilter extends GlFilter {
}
