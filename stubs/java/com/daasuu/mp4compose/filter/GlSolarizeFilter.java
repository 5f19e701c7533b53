package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlSolarizeFilter (not served).
 */
public class GlSolarizeFilter extends GlFilter {
}
