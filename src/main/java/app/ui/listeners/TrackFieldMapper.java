package app.ui.listeners;

import androidx.arch.core.util.Function;

import app.datasources.TrackDataSource;

public final class TrackFieldMapper implements Function {
    public static final TrackFieldMapper INSTANCE = new TrackFieldMapper();

    /**
     * Maps a TrackDataSource to its state; any other argument throws ClassCastException.
     */
    @Override
    public final Object apply(final Object dataSourceArg) {
        return ((TrackDataSource) dataSourceArg).state;
    }
}
