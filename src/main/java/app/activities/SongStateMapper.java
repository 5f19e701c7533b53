package app.activities;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.filters.LoadState;
import app.network.SongDataSource;

/** Follows the current song source to its load state. */
public final class SongStateMapper implements Function<SongDataSource, LiveData<LoadState>> {
    public static final SongStateMapper INSTANCE = new SongStateMapper();

    @Override
    public LiveData<LoadState> apply(SongDataSource source) {
        return source.state;
    }
}
