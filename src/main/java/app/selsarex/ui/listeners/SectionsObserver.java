/*
 * Forwards every PagedList of discover sections from LiveData to the section adapter's submitList;
 * the observer keeps no state beyond the adapter.
 */
package app.selsarex.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.allaza.selsarex.data.models.ClipSection;
import com.allaza.selsarex.fragments.DiscoverFragment;

/** Hands each page list of sections to the discover adapter. */
public final class SectionsObserver implements Observer<PagedList<ClipSection>> {
    public final DiscoverFragment.SectionAdapter adapter;

    public SectionsObserver(DiscoverFragment.SectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(PagedList<ClipSection> sections) {
        adapter.submitList(sections);
    }
}
