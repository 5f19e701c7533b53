package app.selsarex.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allaza.selsarex.fragments.ThreadsFragment;

import app.filters.LoadState;
import app.selsarex.ui.data.ThreadsDataSource;

/**
 * Ends the pull-to-refresh spinner once a load is over, and shows the loading view while loading
 * and the empty view when a load ended with no threads.
 */
public final class ThreadsLoadStateObserver implements Observer<LoadState> {
    public final ThreadsFragment fragment;
    public final SwipeRefreshLayout swipe;
    public final View emptyView;
    public final View loadingView;

    public ThreadsLoadStateObserver(ThreadsFragment fragment, SwipeRefreshLayout swipe, View emptyView, View loadingView) {
        this.fragment = fragment;
        this.swipe = swipe;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public void onChanged(LoadState state) {
        boolean loading = state == LoadState.LOADING;
        if (!loading) {
            swipe.setRefreshing(false);
        }
        // Emptiness comes from the current source, not from the state. With no source yet, a
        // settled state shows the empty view.
        ThreadsDataSource source = fragment.threadsViewModel.dataSourceFactory.dataSources.getValue();
        // While loading, the empty view stays hidden even if the last load found nothing.
        emptyView.setVisibility(!loading && (source == null || source.empty) ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
