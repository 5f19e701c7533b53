/*
 * Maps a section source to that source's own load-state LiveData, so callers can go from the
 * newest source to the state of its loads.
 */
package com.app.core.callbacks;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.filters.LoadState;

import com.app.core.sources.sections.SectionDataSource;

/** The load state of a section source. */
public final class SectionDataMapper implements Function<SectionDataSource.Source, LiveData<LoadState>> {
    public static final SectionDataMapper INSTANCE = new SectionDataMapper();

    @Override
    public LiveData<LoadState> apply(SectionDataSource.Source source) {
        return source.state;
    }
}
