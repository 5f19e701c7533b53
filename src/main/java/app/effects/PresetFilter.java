/*
 * Builds a CameraView fragment shader that warms the camera image with fixed factors.
 */
package app.effects;

import com.otaliastudios.cameraview.filter.BaseFilter;

/**
 * A camera filter with a warm preset: red up, blue down.
 */
public class PresetFilter extends BaseFilter {

    @Override
    public String getFragmentShader() {
        // Red is raised 10% and capped at 1, blue is cut 10%, and green and alpha are kept;
        // (0.95,0.5,0.5) becomes (1.0,0.5,0.45).
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(sTexture, vTextureCoord);\n"
                + "  gl_FragColor = vec4(min(c.r * 1.1, 1.0), c.g, c.b * 0.9, c.a);\n"
                + "}\n";
    }
}
