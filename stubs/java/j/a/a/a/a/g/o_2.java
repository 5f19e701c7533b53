package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * Stand-in for GPUImage's GPUImageSharpenFilter under its leftover obfuscated name: j is its
 * sharpness and i the location of that uniform; g(location, value) is setSharpness(value).
 */
public class o_2 extends d_2 {
    public int i;
    public float j;

    public o_2() {
        super(new GPUImageSharpenFilter());
    }

    @Override
    public void g(int location, float value) {
        ((GPUImageSharpenFilter) filter).setSharpness(value);
    }
}
