/*
 * Observer of the discover sections' LoadState that drives two views: the pull-to-refresh spinner
 * and a separate loading view.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.filters.LoadState;

/** The discover sections' load state: the pull spinner stops and the loading view shows while loading. */
public final class SectionsLoadingObserver implements Observer<LoadState> {
    public final SwipeRefreshLayout refreshLayout;
    public final View loadingView;

    public SectionsLoadingObserver(SwipeRefreshLayout refreshLayout, View loadingView) {
        this.refreshLayout = refreshLayout;
        this.loadingView = loadingView;
    }

    @Override
    public void onChanged(LoadState state) {
        // The spinner is only switched off here, never on; SwipeRefreshLayout shows it by itself
        // when the user pulls, and it stays until a non-LOADING state arrives.
        if (state != LoadState.LOADING) {
            refreshLayout.setRefreshing(false);
        }
        loadingView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }
}
