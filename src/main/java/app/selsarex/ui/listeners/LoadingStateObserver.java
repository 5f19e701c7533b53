/*
 * Updates the threads screen when its load state changes: any state other than LOADING stops the
 * pull-to-refresh spinner, and the empty and loading views are set from the state and the current
 * threads list.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allaza.selsarex.fragments.ThreadsFragment;

import app.filters.LoadState;

import java.util.List;

public final class LoadingStateObserver implements Observer<Object> {

    @Override
    public final void onChanged(Object value) {
        LoadState state = (LoadState)value;
        // Nothing here turns refreshing on; it only ends it, so a swipe-started refresh keeps
        // spinning until a non-loading state arrives.
        if (state != LoadState.LOADING) {
            ((SwipeRefreshLayout)refreshLayout).setRefreshing(false);
        }

        // Example: a non-loading state with a list of 5 threads hides both views; with a null list
        // the empty view appears.
        List list = host.threadsViewModel.threads.getValue();
        // The empty view shows only when not loading and the list is null or empty.
        emptyView.setVisibility(value == LoadState.LOADING ? View.GONE : (list != null && !list.isEmpty() ? View.GONE : View.VISIBLE));
        loadingView.setVisibility(value == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }

    public LoadingStateObserver(
        ThreadsFragment host,
        SwipeRefreshLayout refreshLayout,
        View emptyView,
        View loadingView
    ) {
        this.host = host;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    public final ThreadsFragment host;
    public final SwipeRefreshLayout refreshLayout;
    public final View emptyView;
    public final View loadingView;
}
