package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlPosterizeFilter (not served).
 */
public class GlPosterizeFilter extends GlFilter {
}
