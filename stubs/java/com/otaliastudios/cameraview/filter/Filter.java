package com.otaliastudios.cameraview.filter;

/** Stand-in for CameraView's Filter: a fragment shader for the preview. */
public interface Filter {
    /**
     * CameraView's Filter also has getVertexShader, draw and others; only this one is kept.
     */
    String getFragmentShader();
}
