package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlSepiaFilter.
 */
public class GlSepiaFilter extends GlFilter {
}
