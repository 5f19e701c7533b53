package com.daasuu.gpuv.egl.filter;

/**
 * Plain stand-in for GPUVideo's GlHazeFilter: it holds its distance.
 */
public class GlHazeFilter extends GlFilter {
    private float distance;

    /**
     * Only stored; GPUVideo's filter passes it to its shader when drawing.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }
}
