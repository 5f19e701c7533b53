package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/** Stand-in for GPUImage's GPUImageGrayscaleFilter under its leftover obfuscated name. */
public class i_2 extends d_2 {
    public i_2() {
        super(new GPUImageGrayscaleFilter());
    }
}
