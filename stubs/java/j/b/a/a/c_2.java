package j.b.a.a;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

/**
 * Stand-in for recyclerview-animators' ScaleInAnimationAdapter under its leftover obfuscated name:
 * it is the served adapter wrapper.
 */
public class c_2 extends ScaleInAnimationAdapter {
    public c_2(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }
}
