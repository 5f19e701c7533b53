/*
 * Updates the song picker's empty and loading views on each load-state change. It reads the
 * current song list from the view model to tell an empty result from a filled one.
 */
package app.activities;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allaza.selsarex.activities.SongPickerActivity;

import app.filters.LoadState;

/**
 * Shows the loading view while songs load (the pull spinner stops once they have), and the empty
 * view when none came.
 */
public final class SongLoadStateObserver implements Observer<LoadState> {
    public final SongPickerActivity activity;
    public final SwipeRefreshLayout swipe;
    public final View empty;
    public final View loading;

    public SongLoadStateObserver(SongPickerActivity activity, SwipeRefreshLayout swipe, View empty, View loading) {
        this.activity = activity;
        this.swipe = swipe;
        this.empty = empty;
        this.loading = loading;
    }

    @Override
    public void onChanged(LoadState state) {
        // A pull-started load keeps the spinner running, so the loading view stays hidden and only
        // the spinner shows.
        if (state != LoadState.LOADING) swipe.setRefreshing(false);
        PagedList<?> songs = activity.viewModel.songs.getValue();
        boolean none = songs == null || songs.isEmpty();
        // For example, LOADED with a null or empty list shows the empty view, while ERROR hides
        // both views.
        empty.setVisibility(state == LoadState.LOADED && none ? View.VISIBLE : View.GONE);
        loading.setVisibility(state == LoadState.LOADING && !swipe.isRefreshing() ? View.VISIBLE : View.GONE);
    }
}
