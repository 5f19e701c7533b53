package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** Stand-in for GPUImage's GPUImageSepiaToneFilter under its leftover obfuscated name. */
public class n_2 extends d_2 {
    public n_2() {
        super(new GPUImageSepiaToneFilter());
    }
}
