/*
 * Keys each SongSection by its id for KeyedDiffCallback; INSTANCE is the one shared, stateless
 * copy.
 */
package app.activities;

import app.filters.KeyedDiffCallback;

import com.allaza.selsarex.data.models.SongSection;

/** A song section is known by its id. */
public final class SectionItemComparator implements KeyedDiffCallback.KeyExtractor<SongSection> {
    public static final SectionItemComparator INSTANCE = new SectionItemComparator();

    @Override
    public Object extractKey(SongSection section) {
        return section.id;
    }
}
