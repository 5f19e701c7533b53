package app.main.core.paging;

import app.filters.KeyedDiffCallback;

/** The clip grid's name for the diff callback that matches items by their key. */
public class ItemDiffCallback<T> extends KeyedDiffCallback<T> {
    /**
     * The extractor gives the key each item is matched by across list updates.
     */
    public ItemDiffCallback(KeyedDiffCallback.KeyExtractor<T> keyExtractor) {
        super(keyExtractor);
    }
}
