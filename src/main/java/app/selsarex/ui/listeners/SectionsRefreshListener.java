package app.selsarex.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allaza.selsarex.fragments.DiscoverFragment;

import app.network.sections.SectionsDataSourceFactory;

/** Pull to refresh on discover: the sections source is dropped, so sections and rows load again. */
public final class SectionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DiscoverFragment fragment;

    public SectionsRefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        SectionsDataSourceFactory.SectionsDataSource source = fragment.viewModel.repository.sourceLiveData.getValue();
        // Until the first source exists, getValue is null and the pull does nothing.
        if (source != null) {
            // Invalidating makes the factory build a fresh source, which loads from the start.
            source.invalidate();
        }
    }
}
