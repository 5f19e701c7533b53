/*
 * Maps the current sticker data source to its state LiveData, so a switchMap over the source
 * LiveData follows whichever source is active.
 */
package app.selsarex.ui.listeners;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.filters.LoadState;
import app.network.stickers.StickerDataSourceFactory;

/** Follows the current sticker source to its load state. */
public final class StickerLoadStateMapper implements Function<StickerDataSourceFactory.StickerDataSource, LiveData<LoadState>> {
    public static final StickerLoadStateMapper INSTANCE = new StickerLoadStateMapper();

    @Override
    public LiveData<LoadState> apply(StickerDataSourceFactory.StickerDataSource source) {
        return source.state;
    }
}
