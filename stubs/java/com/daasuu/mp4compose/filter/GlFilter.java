package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlFilter (not served): the stand-in composer draws no filters,
 * so it holds nothing.
 */
public class GlFilter {
}
