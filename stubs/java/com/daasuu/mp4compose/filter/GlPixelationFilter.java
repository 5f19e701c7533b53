package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlPixelationFilter (not served).
 */
public class GlPixelationFilter extends GlFilter {
}
