package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Stand-in for GPUImage's GPUImageVignetteFilter under its leftover obfuscated name. */
public class q_2 extends d_2 {
    public q_2() {
        super(new GPUImageVignetteFilter());
    }
}
