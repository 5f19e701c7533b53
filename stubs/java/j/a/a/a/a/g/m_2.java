package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;

/** Stand-in for GPUImage's GPUImagePosterizeFilter under its leftover obfuscated name. */
public class m_2 extends d_2 {
    public m_2() {
        super(new GPUImagePosterizeFilter());
    }
}
