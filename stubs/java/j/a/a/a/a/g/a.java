package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

/**
 * Stand-in for GPUImage's GPUImageBrightnessFilter under its leftover obfuscated name: j is its
 * brightness and i the location of that uniform; g(location, value) is setBrightness(value).
 */
public class a extends d_2 {
    public int i;
    public float j;

    public a() {
        super(new GPUImageBrightnessFilter());
    }

    @Override
    public void g(int location, float value) {
        ((GPUImageBrightnessFilter) filter).setBrightness(value);
    }
}
