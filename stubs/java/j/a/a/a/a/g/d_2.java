package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Stand-in for GPUImage's GPUImageFilter under its leftover obfuscated name: a served filter group
 * around one served filter (a plain GPUImageFilter when built with none), so that the named filters
 * of this package are d_2s too. a() is destroy(); g(location, value) is setFloat, which the filters
 * with a parameter map onto its setter.
 */
public class d_2 extends GPUImageFilterGroup {
    public final GPUImageFilter filter;

    public d_2() {
        this(new GPUImageFilter());
    }

    public d_2(GPUImageFilter filter) {
        this.filter = filter;
        addFilter(filter);
    }

    public void a() {
        destroy();
    }

    public void g(int location, float value) {
        setFloat(location, value);
    }
}
