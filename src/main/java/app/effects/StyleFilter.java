package app.effects;

import com.otaliastudios.cameraview.filter.BaseFilter;

/**
 * A camera filter in a two-tone style: dark tones to blue, light tones to orange.
 */
public class StyleFilter extends BaseFilter {

    @Override
    public String getFragmentShader() {
        // Luminance 0 gives the blue (0.1, 0.2, 0.5) and 1 the orange (1.0, 0.6, 0.2); 0.5 gives
        // (0.55, 0.4, 0.35).
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(sTexture, vTextureCoord);\n"
                + "  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "  gl_FragColor = vec4(mix(vec3(0.1, 0.2, 0.5), vec3(1.0, 0.6, 0.2), l), c.a);\n"
                + "}\n";
    }
}
