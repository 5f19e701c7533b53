package j.b.a.a;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

/**
 * Stand-in for recyclerview-animators' AlphaInAnimationAdapter under its leftover obfuscated name:
 * it is the served adapter wrapper.
 */
public class b extends AlphaInAnimationAdapter {
    public b(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        super(adapter);
    }
}
