package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlVignetteFilter.
 */
public class GlVignetteFilter extends GlFilter {
}
