package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlSepiaFilter (not served).
 */
public class GlSepiaFilter extends GlFilter {
}
