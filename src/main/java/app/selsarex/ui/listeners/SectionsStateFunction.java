/*
 * Maps a sections data source to its own state LiveData, in the shape Transformations.switchMap
 * takes, so observers can move to each new source's load state.
 */
package app.selsarex.ui.listeners;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.filters.LoadState;
import app.network.sections.SectionsDataSourceFactory;

/** The load state of the current discover sections source. */
public final class SectionsStateFunction implements Function<SectionsDataSourceFactory.SectionsDataSource, LiveData<LoadState>> {
    public static final SectionsStateFunction INSTANCE = new SectionsStateFunction();

    @Override
    public LiveData<LoadState> apply(SectionsDataSourceFactory.SectionsDataSource source) {
        return source.state;
    }
}
