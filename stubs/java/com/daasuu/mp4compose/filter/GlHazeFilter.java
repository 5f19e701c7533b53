package com.daasuu.mp4compose.filter;

/**
 * Plain stand-in for Mp4Composer's GlHazeFilter (not served): it holds its distance.
 */
public class GlHazeFilter extends GlFilter {
    private float distance;

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
