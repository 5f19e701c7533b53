package app.selsarex.ui.listeners;

import androidx.paging.DataSource;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allaza.selsarex.fragments.ThreadsFragment;

/** Pull to refresh: reloads the threads from the first page; nothing while no source exists yet. */
public final class ThreadsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ThreadsFragment fragment;

    public ThreadsRefreshListener(ThreadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        DataSource<?, ?> source = fragment.threadsViewModel.dataSourceFactory.dataSources.getValue();
        // The value is null until the first source is built; the pull then does nothing.
        if (source != null) {
            // Invalidating makes the factory build a new source, which loads from the first page.
            source.invalidate();
        }
    }
}
