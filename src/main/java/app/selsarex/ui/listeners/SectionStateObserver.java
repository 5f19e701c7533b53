/*
 * Observer bound to one discover row's view holder: each LoadState update toggles that row's
 * loading view, which is visible only for LOADING and gone for any other state, null included.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.allaza.selsarex.fragments.DiscoverFragment;

import app.filters.LoadState;

/** A discover row's spinner shows while its clips load. */
public final class SectionStateObserver implements Observer<LoadState> {
    public final DiscoverFragment.SectionViewHolder holder;

    public SectionStateObserver(DiscoverFragment.SectionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(LoadState state) {
        holder.loadingView.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }
}
