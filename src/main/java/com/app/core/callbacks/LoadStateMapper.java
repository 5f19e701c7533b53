package com.app.core.callbacks;

import androidx.arch.core.util.Function;

import app.filters.LoadState;

/** The article sources' load state as the news screen shows it: as it stands. */
public final class LoadStateMapper implements Function<LoadState, LoadState> {
    /**
     * One shared instance is enough because it holds no state; every state passes through
     * unchanged.
     */
    public static final LoadStateMapper INSTANCE = new LoadStateMapper();

    @Override
    public LoadState apply(LoadState state) {
        return state;
    }
}
