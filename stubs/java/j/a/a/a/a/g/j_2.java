package j.a.a.a.a.g;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;

/**
 * Stand-in for GPUImage's GPUImageHazeFilter under its leftover obfuscated name: k is its distance
 * and l the location of that uniform; g(location, value) is setDistance(value).
 */
public class j_2 extends d_2 {
    public int l;
    public float k;

    public j_2() {
        super(new GPUImageHazeFilter());
    }

    @Override
    public void g(int location, float value) {
        ((GPUImageHazeFilter) filter).setDistance(value);
    }
}
