/*
 * Builds a CameraView fragment shader that adds offset to red, green and blue, with offset written
 * into its source as a literal.
 */
package app.effects;

import com.otaliastudios.cameraview.filter.BaseFilter;

/**
 * A camera filter that shifts every channel by an offset, from -1 to 1.
 */
public class OffsetFilter extends BaseFilter {
    /**
     * The default 0 leaves the image unchanged, and results are clamped to 0–1: an offset of 0.3
     * turns 0.8 into 1.0, and −0.3 turns 0.2 into 0.0.
     */
    public float offset;

    @Override
    public String getFragmentShader() {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(sTexture, vTextureCoord);\n"
                + "  gl_FragColor = vec4(clamp(c.rgb + vec3(" + offset + "), 0.0, 1.0), c.a);\n"
                + "}\n";
    }
}
