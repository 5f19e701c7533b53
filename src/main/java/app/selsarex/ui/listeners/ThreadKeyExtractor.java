/*
 * Hands KeyedDiffCallback each thread's id, so a row is matched across page lists; one stateless
 * shared instance serves all.
 */
package app.selsarex.ui.listeners;

import com.allaza.selsarex.data.models.Thread;

import app.filters.KeyedDiffCallback;

/** A thread row's key: its id. */
public final class ThreadKeyExtractor implements KeyedDiffCallback.KeyExtractor<Thread> {
    public static final ThreadKeyExtractor INSTANCE = new ThreadKeyExtractor();

    @Override
    public Object extractKey(Thread thread) {
        return thread.id;
    }
}
