package app.selsarex.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.fragments.DiscoverFragment;

/** Hands each page list of a section's clips to its row's adapter. */
public final class ClipsObserver implements Observer<PagedList<Clip>> {
    /**
     * Every emitted list goes straight to the row's adapter, including one equal to the list
     * already shown.
     */
    public final DiscoverFragment.ClipAdapter adapter;

    public ClipsObserver(DiscoverFragment.ClipAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(PagedList<Clip> clips) {
        adapter.submitList(clips);
    }
}
