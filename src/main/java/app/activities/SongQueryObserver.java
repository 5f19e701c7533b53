/*
 * Applies a new search query by storing it on the view model's source factory and invalidating the
 * current source, so the paging library builds a new one.
 */
package app.activities;

import androidx.lifecycle.Observer;

import com.allaza.selsarex.activities.SongPickerActivity;

import app.network.SongDataSource;

/** A new query reloads the songs with it. */
public final class SongQueryObserver implements Observer<String> {
    public final SongPickerActivity activity;

    public SongQueryObserver(SongPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String query) {
        SongDataSource.Factory factory = activity.viewModel.sourceFactory;
        factory.query = query;
        SongDataSource source = factory.dataSource.getValue();
        // A null source means none exists yet, so only the stored query changes.
        if (source != null) source.invalidate();
    }
}
