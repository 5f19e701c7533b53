package app.shared.core.screens;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.filters.LoadState;
import app.shared.core.data.SuggestionsDataSource;

/**
 * The load state of a suggestions source, for following the newest source's state.
 */
public final class SourceStateSelector implements Function<SuggestionsDataSource, LiveData<LoadState>> {
    public static final SourceStateSelector INSTANCE = new SourceStateSelector();

    @Override
    public LiveData<LoadState> apply(SuggestionsDataSource source) {
        return source.state;
    }
}
