package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;

/** Stand-in for GPUImage's GPUImageColorInvertFilter under its leftover obfuscated name. */
public class b extends d_2 {
    public b() {
        super(new GPUImageColorInvertFilter());
    }
}
