package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

/**
 * Stand-in for GPUImage's GPUImagePixelationFilter under its leftover obfuscated name: k is its
 * pixel size and l the location of that uniform; g(location, value) is setPixel(value).
 */
public class l_2 extends d_2 {
    public int l;
    public float k;

    public l_2() {
        super(new GPUImagePixelationFilter());
    }

    @Override
    public void g(int location, float value) {
        ((GPUImagePixelationFilter) filter).setPixel(value);
    }
}
