package app.ui.listeners;

import androidx.arch.core.util.Function;

import app.shared.core.data.SuggestionsDataSource;

public final class SuggestionStateMapper implements Function {
    /**
     * It holds no state, so this one shared instance serves every mapping.
     */
    public static final SuggestionStateMapper INSTANCE = new SuggestionStateMapper();

    /**
     * Maps a SuggestionsDataSource to its state; any other argument throws ClassCastException.
     */
    @Override
    public final Object apply(final Object dataSourceArg) {
        return ((SuggestionsDataSource) dataSourceArg).state;
    }
}
