package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;

/** Stand-in for GPUImage's GPUImageExposureFilter under its leftover obfuscated name. */
public class c_2 extends d_2 {
    public c_2() {
        super(new GPUImageExposureFilter());
    }
}
