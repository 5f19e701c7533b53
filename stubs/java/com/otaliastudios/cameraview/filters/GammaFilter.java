package com.otaliastudios.cameraview.filters;

import com.otaliastudios.cameraview.filter.BaseFilter;

/** Stand-in for CameraView's GammaFilter: it holds its gamma. */
public class GammaFilter extends BaseFilter {
    private float gamma;

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    public float getGamma() {
        return gamma;
    }
}
