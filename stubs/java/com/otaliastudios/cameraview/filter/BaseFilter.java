package com.otaliastudios.cameraview.filter;

/**
 * Stand-in for CameraView's BaseFilter: the stand-in camera only holds the filter it is given.
 */
public abstract class BaseFilter implements Filter {
    @Override
    public String getFragmentShader() {
        // Null here; CameraView's filters give GLSL fragment source.
        return null;
    }
}
