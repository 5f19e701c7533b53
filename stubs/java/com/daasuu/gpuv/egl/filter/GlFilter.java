package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlFilter (a GL shader filter for the video preview; the library is
 * not served). The stand-in player view draws no filter, so a filter here only names its effect
 * and holds its parameter.
 */
public class GlFilter {
}
