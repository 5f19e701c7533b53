/*
 * Supplies a Song's id as the diff key for KeyedDiffCallback through one shared INSTANCE; any
 * non-Song item throws ClassCastException.
 */
package app.ui.listeners;

import app.filters.KeyedDiffCallback;

import com.allaza.selsarex.data.models.Song;

public final class SongIdMapper implements KeyedDiffCallback.KeyExtractor {
    public static final SongIdMapper INSTANCE = new SongIdMapper();

    @Override
    public final Object extractKey(final Object arg) {
        return ((Song) arg).id;
    }
}
