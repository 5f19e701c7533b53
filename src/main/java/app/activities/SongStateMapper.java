package app.activities;

import androidx.arch.core.util.Function;

import app.network.SongDataSource;

public final class SongStateMapper implements Function {
    /**
     * One shared instance serves every caller, since the mapper holds no state.
     */
    public static final SongStateMapper INSTANCE = new SongStateMapper();

    /**
     * Maps a SongDataSource to its state; any other argument throws ClassCastException.
     */
    @Override
    public final Object apply(final Object dataSourceArg) {
        return ((SongDataSource) dataSourceArg).state;
    }
}
