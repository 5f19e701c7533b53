package app.selsarex.ui.listeners;

import android.view.View;
import androidx.lifecycle.Observer;

import app.filters.LoadState;

import java.util.List;

/**
 * Like the list state observers, but there is no refresh spinner to stop.
 */
public final class EmptyStateObserver implements Observer<Object> {

    @Override
    public final void onChanged(Object it) {
        StickerPickerFragment owner = this.owner;
        View emptyView = this.emptyView;
        View loadingView = this.loadingView;
        LoadState state = (LoadState)it;
        List list = owner.viewModel.pagedStickers.getValue();
        // 8 is View.GONE and 0 is View.VISIBLE. The empty view is hidden while loading or when
        // items exist.
        emptyView.setVisibility(it == LoadState.LOADING ? 8 : (list != null && !list.isEmpty() ? 8 : 0));
        ((View)loadingView).setVisibility(it == LoadState.LOADING ? 0 : 8);
    }

    public EmptyStateObserver(StickerPickerFragment owner, View emptyView, View loadingView) {
        this.owner = owner;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    public final StickerPickerFragment owner;
    public final View emptyView;
    public final View loadingView;
}
