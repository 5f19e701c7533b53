/*
 * Builds a CameraView fragment shader with the current intensity written into its source as a
 * literal.
 */
package app.effects;

import com.otaliastudios.cameraview.filter.BaseFilter;

/**
 * A camera filter that scales the colour saturation by an intensity (1 keeps it).
 */
public class IntensityFilter extends BaseFilter {
    /**
     * Concatenated into the shader text; 0 gives greyscale and values above 1 oversaturate.
     */
    public float intensity = 1f;

    @Override
    public String getFragmentShader() {
        // mix moves from the luma grey l toward the colour; at intensity 0.5, pixel (1,0,0) with l
        // 0.299 becomes about (0.65,0.15,0.15).
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "void main() {\n"
                + "  vec4 c = texture2D(sTexture, vTextureCoord);\n"
                + "  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "  gl_FragColor = vec4(clamp(mix(vec3(l), c.rgb, " + intensity + "), 0.0, 1.0), c.a);\n"
                + "}\n";
    }
}
