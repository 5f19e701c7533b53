/*
 * Handles a pull-to-refresh on the song picker by invalidating the view model's current song
 * source, so the paging library reloads the list from a new one; with no source yet, nothing
 * happens.
 */
package app.activities;

import androidx.paging.DataSource;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allaza.selsarex.activities.SongPickerActivity;

import app.network.SongDataSource;

public final class SongRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    @Override
    public final void onRefresh() {

        DataSource refresh = (SongDataSource)this.host.viewModel.sourceFactory.dataSource.getValue();
        if (refresh != null) {

            refresh.invalidate();
        }
    }

    public SongRefreshListener(SongPickerActivity host) {
        this.host = host;
    }

    public final SongPickerActivity host;
}
