package app.main.core.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.filters.LoadState;
import app.main.core.data.ClipPageSource;

/** The load state of the clip grid's current source. */
public final class ClipNetworkStateMapper implements Function<ClipPageSource, LiveData<LoadState>> {
    public static final ClipNetworkStateMapper MAP = new ClipNetworkStateMapper();

    @Override
    public LiveData<LoadState> apply(ClipPageSource source) {
        return source.state;
    }
}
