package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;

/** Stand-in for GPUImage's GPUImageMonochromeFilter under its leftover obfuscated name. */
public class k_2 extends d_2 {
    public k_2() {
        super(new GPUImageMonochromeFilter());
    }
}
