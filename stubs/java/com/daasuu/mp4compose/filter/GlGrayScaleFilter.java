package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlGrayScaleFilter (not served).
 */
public class GlGrayScaleFilter extends GlFilter {
}
