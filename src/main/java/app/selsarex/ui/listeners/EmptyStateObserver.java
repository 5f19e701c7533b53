/*
 * Drives the sticker picker's empty and loading views from a load state, checking the fragment's
 * current paged sticker list each time the state changes.
 */
package app.selsarex.ui.listeners;

import android.view.View;
import androidx.lifecycle.Observer;

import app.filters.LoadState;

import java.util.List;

public final class EmptyStateObserver implements Observer<Object> {

    @Override
    public final void onChanged(Object value) {
        LoadState state = (LoadState)value;
        // The list is read only when the state changes; a later list update with no new state
        // leaves the views as they are.
        List list = owner.viewModel.pagedStickers.getValue();
        // The empty view is hidden while loading or when items exist.
        emptyView.setVisibility(value == LoadState.LOADING ? View.GONE : (list != null && !list.isEmpty() ? View.GONE : View.VISIBLE));
        loadingView.setVisibility(value == LoadState.LOADING ? View.VISIBLE : View.GONE);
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
