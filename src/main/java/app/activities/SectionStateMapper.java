package app.activities;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.filters.LoadState;
import app.network.SongSectionDataSource;

/** Follows the current song section source to its load state. */
public final class SectionStateMapper implements Function<SongSectionDataSource, LiveData<LoadState>> {
    public static final SectionStateMapper INSTANCE = new SectionStateMapper();

    @Override
    public LiveData<LoadState> apply(SongSectionDataSource source) {
        return source.state;
    }
}
