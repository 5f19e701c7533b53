package app.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import app.filters.LoadState;

/** Shows the one view that fits a load state: the content once loaded, the error, or the loading view. */
public final class StateViewsObserver implements Observer<LoadState> {
    public final View contentView;
    public final View errorView;
    public final View loadingView;

    public StateViewsObserver(View contentView, View errorView, View loadingView) {
        this.contentView = contentView;
        this.errorView = errorView;
        this.loadingView = loadingView;
    }

    @Override
    public void onChanged(LoadState state) {
        // Exactly one view shows for LOADED, ERROR or LOADING. IDLE matches none, so all three are
        // hidden until the first load.
        contentView.setVisibility(state == LoadState.LOADED ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == LoadState.ERROR ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }
}
