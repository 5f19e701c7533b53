package app.selsarex.ui.listeners;

import com.allaza.selsarex.data.models.Message;

import app.filters.KeyedDiffCallback;

/**
 * Stateless, so one shared instance serves every caller. Items must be Message objects.
 */
public final class MessageIdExtractor implements KeyedDiffCallback.KeyExtractor {
    @Override
    public final Object extractKey(final Object it) {
        return ((Message) it).id;
    }

    public static final MessageIdExtractor instance = new MessageIdExtractor();
}
