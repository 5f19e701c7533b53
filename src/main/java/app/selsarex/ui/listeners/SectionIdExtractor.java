/*
 * Gives KeyedDiffCallback each discover section's id as its key; one stateless shared instance
 * serves all section lists.
 */
package app.selsarex.ui.listeners;

import app.filters.KeyedDiffCallback;

import com.allaza.selsarex.data.models.ClipSection;

/** The section id is the diff key. */
public final class SectionIdExtractor implements KeyedDiffCallback.KeyExtractor<ClipSection> {
    public static final SectionIdExtractor INSTANCE = new SectionIdExtractor();

    @Override
    public Object extractKey(ClipSection section) {
        return section.id;
    }
}
