package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;

/**
 * Stand-in for GPUImage's GPUImageGammaFilter under its leftover obfuscated name: j is its gamma
 * and i the location of that uniform; g(location, value) is setGamma(value).
 */
public class h_2 extends d_2 {
    public int i;
    public float j;

    public h_2() {
        super(new GPUImageGammaFilter());
    }

    @Override
    public void g(int location, float value) {
        ((GPUImageGammaFilter) filter).setGamma(value);
    }
}
