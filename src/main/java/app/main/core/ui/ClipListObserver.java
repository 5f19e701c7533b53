/*
 * Feeds each paged list of clips it observes into the clip grid's adapter, which shows it.
 */
package app.main.core.ui;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.fragments.ClipGridFragment;

/** Hands each page list of clips to the grid's adapter. */
public final class ClipListObserver implements Observer<PagedList<Clip>> {
    public final ClipGridFragment.ClipAdapter adapter;

    public ClipListObserver(ClipGridFragment.ClipAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(PagedList<Clip> clips) {
        // Each emission is a whole list, so the adapter gets the new one in place of the old.
        adapter.submitList(clips);
    }
}
