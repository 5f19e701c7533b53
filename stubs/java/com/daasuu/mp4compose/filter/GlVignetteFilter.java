package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlVignetteFilter (not served).
 */
public class GlVignetteFilter extends GlFilter {
}
