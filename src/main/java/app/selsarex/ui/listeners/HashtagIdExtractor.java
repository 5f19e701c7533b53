/*
 * Key extractor for diffing Hashtag items by id, shared through one static instance because it
 * holds no state.
 */
package app.selsarex.ui.listeners;

import com.allaza.selsarex.data.models.Hashtag;

import app.filters.KeyedDiffCallback;

public final class HashtagIdExtractor implements KeyedDiffCallback.KeyExtractor {
    @Override
    public final Object extractKey(final Object item) {
        return ((Hashtag) item).id;
    }

    public static final HashtagIdExtractor instance = new HashtagIdExtractor();
}
