package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlInvertFilter.
 */
public class GlInvertFilter extends GlFilter {
}
