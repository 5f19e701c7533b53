/*
 * Gives CameraView a fragment shader that samples the external camera texture and remaps each
 * channel separately.
 */
package app.effects;

import com.otaliastudios.cameraview.filter.BaseFilter;

/**
 * A camera filter with a cross-process effect: the channels on opposite curves.
 */
public class EffectFilter extends BaseFilter {

    @Override
    public String getFragmentShader() {
        // Red is squared and green square-rooted, blue is squeezed into 0.25–0.75, and alpha is
        // kept; an input of 0.5 on each channel gives 0.25, 0.707 and 0.5.
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(sTexture, vTextureCoord);\n"
                + "  gl_FragColor = vec4(c.r * c.r, sqrt(c.g), c.b * 0.5 + 0.25, c.a);\n"
                + "}\n";
    }
}
