/*
 * Observer for a LoadState value that keeps a clip grid's refresh spinner, empty view and loading
 * view in step. It reads the view model's current clip list on each change, so the empty view
 * depends on both the new state and the list held at that moment.
 */
package app.main.core.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allaza.selsarex.fragments.ClipGridFragment;

import java.util.List;

import app.filters.LoadState;

public final class LoadStateObserver implements Observer {
    public final ClipGridFragment fragment;
    public final SwipeRefreshLayout refreshLayout;
    public final View emptyView;
    public final View loadingView;

    public LoadStateObserver(final ClipGridFragment fragment, final SwipeRefreshLayout refreshLayout, final View emptyView, final View loadingView) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public final void onChanged(final Object t) {
        final LoadState state = (LoadState)t;
        // Only non-LOADING states stop the refresh spinner; LOADING leaves it as it is.
        if (state != LoadState.LOADING) {
            refreshLayout.setRefreshing(false);
        }

        final List items = (List)fragment.viewModel.clips.getValue();
        if (state == LoadState.LOADING) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(items != null && !items.isEmpty() ? View.GONE : View.VISIBLE);
        }

        loadingView.setVisibility(state != LoadState.LOADING ? View.GONE : View.VISIBLE);
    }
}
