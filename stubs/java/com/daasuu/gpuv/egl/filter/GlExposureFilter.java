package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlExposureFilter.
 */
public class GlExposureFilter extends GlFilter {
}
