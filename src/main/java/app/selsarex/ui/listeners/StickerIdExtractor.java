/*
 * Supplies a sticker's id as its KeyedDiffCallback key; a single stateless instance is shared by
 * every sticker list.
 */
package app.selsarex.ui.listeners;

import app.filters.KeyedDiffCallback;

import com.allaza.selsarex.data.models.Sticker;

/** A sticker is known by its id. */
public final class StickerIdExtractor implements KeyedDiffCallback.KeyExtractor<Sticker> {
    public static final StickerIdExtractor INSTANCE = new StickerIdExtractor();

    @Override
    public Object extractKey(Sticker sticker) {
        return sticker.id;
    }
}
