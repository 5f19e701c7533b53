package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlPosterizeFilter.
 */
public class GlPosterizeFilter extends GlFilter {
}
