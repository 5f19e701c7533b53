package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlMonochromeFilter (not served).
 */
public class GlMonochromeFilter extends GlFilter {
}
