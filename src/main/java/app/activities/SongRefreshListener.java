package app.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allaza.selsarex.activities.SongPickerActivity;

import app.network.SongDataSource;

/** Pulling down loads the songs again. */
public final class SongRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SongPickerActivity activity;

    public SongRefreshListener(SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        SongDataSource source = activity.viewModel.sourceFactory.dataSource.getValue();
        if (source != null) source.b();
    }
}
