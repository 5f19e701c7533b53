package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlSolarizeFilter.
 */
public class GlSolarizeFilter extends GlFilter {
}
