package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlInvertFilter (not served).
 */
public class GlInvertFilter extends GlFilter {
}
