/*
 * Reacts to a news list's load state: anything but LOADING ends the pull-to-refresh animation, and
 * then the empty and loading views are set from that state and the fragment's current articles
 * list.
 */
package com.app.core.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.filters.LoadState;

import com.allaza.selsarex.fragments.NewsFragment;

import java.util.List;

public final class LoadStateObserver implements Observer<Object> {

    @Override
    public final void onChanged(Object value) {
        LoadState state = (LoadState)value;
        // This observer only ever stops refreshing; starting it is left to the swipe gesture or
        // other callers.
        if (state != LoadState.LOADING) {
            ((SwipeRefreshLayout)refreshLayout).setRefreshing(false);
        }

        // Example: state LOADING with 10 articles shows the loading view and hides the empty view,
        // since loading takes precedence over the list.
        List list = fragment.viewModel.articles.getValue();
        // The empty view shows only after loading, and only for a null or empty list.
        emptyView.setVisibility(value == LoadState.LOADING ? View.GONE : (list != null && !list.isEmpty() ? View.GONE : View.VISIBLE));
        loadingView.setVisibility(value == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }

    public LoadStateObserver(
        NewsFragment fragment,
        SwipeRefreshLayout refreshLayout,
        View emptyView,
        View loadingView
    ) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    public final NewsFragment fragment;
    public final SwipeRefreshLayout refreshLayout;
    public final View emptyView;
    public final View loadingView;
}
