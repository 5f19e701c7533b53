/*
 * Updates a news list screen when its load state changes: any state other than LOADING stops the
 * pull-to-refresh spinner, and the empty and loading views are set from the state and the
 * fragment's current articles.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allaza.selsarex.fragments.NewsFragment;

import app.filters.LoadState;

import java.util.List;

public final class ProfileStateObserver implements Observer<Object> {

    @Override
    public final void onChanged(Object value) {
        LoadState state = (LoadState)value;
        // Only ever turns refreshing off, so a swipe-started refresh keeps spinning until a
        // non-loading state is emitted.
        if (state != LoadState.LOADING) {
            ((SwipeRefreshLayout)refreshLayout).setRefreshing(false);
        }

        // Read at the moment of the state change; an articles update without a new state does not
        // recompute the views.
        List list = owner.viewModel.articles.getValue();
        // Empty view shows only when not loading and the list is null or empty.
        emptyView.setVisibility(value == LoadState.LOADING ? View.GONE : (list != null && !list.isEmpty() ? View.GONE : View.VISIBLE));
        loadingView.setVisibility(value == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }

    public ProfileStateObserver(
            NewsFragment owner,
            SwipeRefreshLayout refreshLayout,
            View emptyView,
            View loadingView
    ) {
        this.owner = owner;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    public final NewsFragment owner;
    public final SwipeRefreshLayout refreshLayout;
    public final View emptyView;
    public final View loadingView;
}
