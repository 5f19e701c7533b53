/*
 * Maps a comment page source to its load-state LiveData, so the comments screen can follow
 * whichever source is current.
 */
package app.main.core.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.filters.LoadState;
import app.main.core.data.CommentPageSource;

/** The load state of the comment list's current source. */
public final class CommentNetworkStateMapper implements Function<CommentPageSource, LiveData<LoadState>> {
    public static final CommentNetworkStateMapper MAP = new CommentNetworkStateMapper();

    /**
     * Returns the source's LiveData itself, not a snapshot; a null source throws.
     */
    @Override
    public LiveData<LoadState> apply(CommentPageSource source) {
        return source.state;
    }
}
