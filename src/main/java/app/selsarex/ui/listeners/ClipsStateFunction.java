package app.selsarex.ui.listeners;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.filters.LoadState;
import app.main.core.data.ClipPageSource;

/** The load state of a discover row's current clips source. */
public final class ClipsStateFunction implements Function<ClipPageSource, LiveData<LoadState>> {
    /**
     * Holds no state, so one shared instance can serve every discover row.
     */
    public static final ClipsStateFunction INSTANCE = new ClipsStateFunction();

    @Override
    public LiveData<LoadState> apply(ClipPageSource source) {
        // Each source carries its own state.
        return source.state;
    }
}
