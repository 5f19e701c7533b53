package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlExposureFilter (not served).
 */
public class GlExposureFilter extends GlFilter {
}
