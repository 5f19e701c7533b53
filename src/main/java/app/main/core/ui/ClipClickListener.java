package app.main.core.ui;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.fragments.ClipGridFragment;

/** A clip in the grid: the player opens on it, over the clips the grid's params select. */
public final class ClipClickListener implements View.OnClickListener {
    public final ClipGridFragment.ClipAdapter adapter;
    public final Clip clip;

    public ClipClickListener(ClipGridFragment.ClipAdapter adapter, Clip clip) {
        this.adapter = adapter;
        this.clip = clip;
    }

    @Override
    public void onClick(View v) {
        // The adapter's fragment supplies both the activity and the params that select the clips.
        ClipGridFragment fragment = adapter.fragment;
        // A copy, as showPlayer adds "first" to the bundle it is given.
        ((MainActivity) fragment.requireActivity()).showPlayer(clip.id, new android.os.Bundle(fragment.params));
    }
}
