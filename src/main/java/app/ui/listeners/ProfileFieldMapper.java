package app.ui.listeners;

import androidx.arch.core.util.Function;

import app.shared.core.data.SuggestionsDataSource;

public final class ProfileFieldMapper implements Function {
    public static final ProfileFieldMapper INSTANCE = new ProfileFieldMapper();

    /**
     * Maps a SuggestionsDataSource to its state; any other argument throws ClassCastException.
     */
    @Override
    public final Object apply(final Object dataSourceArg) {
        return ((SuggestionsDataSource) dataSourceArg).state;
    }
}
