/*
 * Key extractor that diffs Message items by their id, exposed as one shared instance because it
 * keeps no state.
 */
package app.ui;

import com.allaza.selsarex.data.models.Message;

import app.filters.KeyedDiffCallback;

public final class MessageIdMatcher implements KeyedDiffCallback.KeyExtractor {
    @Override
    public final Object extractKey(final Object item) {
        return ((Message) item).id;
    }

    public static final MessageIdMatcher INSTANCE = new MessageIdMatcher();
}
