package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlMonochromeFilter.
 */
public class GlMonochromeFilter extends GlFilter {
}
