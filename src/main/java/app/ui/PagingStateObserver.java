/*
 * Combines two inputs at each state change: the state from the observed LiveData, and emptiness
 * from the newest MessageDataSource held by the fragment's repository.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.allaza.selsarex.fragments.MessagesFragment;

import app.filters.LoadState;
import app.network.MessageDataSource;

/** Shows the loading view while a page loads, and the empty view when a load ended with no messages. */
public final class PagingStateObserver implements Observer<LoadState> {
    public final MessagesFragment fragment;
    public final View emptyView;
    public final View loadingView;

    public PagingStateObserver(MessagesFragment fragment, View emptyView, View loadingView) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    public void onChanged(LoadState state) {
        boolean loading = state == LoadState.LOADING;
        MessageDataSource source = fragment.viewModel.repository.sources.getValue();
        // The empty view shows only when no load is running and either no source exists yet or the
        // current one is empty. For example, LOADED with source.empty true shows it, and ERROR
        // also counts as not loading.
        emptyView.setVisibility(!loading && (source == null || source.empty) ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
