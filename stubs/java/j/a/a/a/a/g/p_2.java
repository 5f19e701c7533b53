package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;

/** Stand-in for GPUImage's GPUImageSolarizeFilter under its leftover obfuscated name. */
public class p_2 extends d_2 {
    public p_2() {
        super(new GPUImageSolarizeFilter());
    }
}
