/*
 * Maps a threads data source to its state LiveData, for a switchMap that follows each new source
 * created after a refresh invalidates the old one.
 */
package app.selsarex.ui.listeners;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.filters.LoadState;
import app.selsarex.ui.data.ThreadsDataSource;

/** Follows the current threads source to its load state. */
public final class ThreadLoadStateMapper implements Function<ThreadsDataSource, LiveData<LoadState>> {
    public static final ThreadLoadStateMapper INSTANCE = new ThreadLoadStateMapper();

    @Override
    public LiveData<LoadState> apply(ThreadsDataSource source) {
        return source.state;
    }
}
