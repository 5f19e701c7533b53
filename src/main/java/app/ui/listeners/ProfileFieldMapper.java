package app.ui.listeners;

import androidx.arch.core.util.Function;

import app.datasources.ProfileDataSource;

public final class ProfileFieldMapper implements Function {
    public static final ProfileFieldMapper INSTANCE = new ProfileFieldMapper();

    /**
     * Maps a ProfileDataSource to its state; any other argument throws ClassCastException.
     */
    @Override
    public final Object apply(final Object dataSourceArg) {
        return ((ProfileDataSource) dataSourceArg).state;
    }
}
