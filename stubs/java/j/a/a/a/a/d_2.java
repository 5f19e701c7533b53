package j.a.a.a.a;

/**
 * Stand-in for the draw task of GPUImage's GPUImageRenderer.deleteImage under its short
 * name: run on the renderer's draw pass, it calls deleteImage, whose own task the same
 * pass runs.
 */
public final class d_2 implements Runnable {
    public final e_2 renderer;

    public d_2(e_2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.deleteImage();
    }
}
