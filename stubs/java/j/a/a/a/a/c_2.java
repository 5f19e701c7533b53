package j.a.a.a.a;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for the draw task of GPUImage's GPUImageRenderer.setFilter under its short
 * name: run on the renderer's draw pass, it hands the filter to setFilter, whose own
 * task the same pass runs.
 */
public final class c_2 implements Runnable {
    public final e_2 renderer;
    public final GPUImageFilter filter;

    public c_2(e_2 renderer, GPUImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.setFilter(filter);
    }
}
