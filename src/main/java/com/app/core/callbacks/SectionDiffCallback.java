/*
 * Supplies a section's id as the key that the keyed diff compares; the id is boxed to an Integer,
 * and such keys compare by value.
 */
package com.app.core.callbacks;

import app.filters.KeyedDiffCallback;

import com.allaza.selsarex.data.models.ArticleSection;

/** A section's key: its id. */
public final class SectionDiffCallback implements KeyedDiffCallback.KeyExtractor<ArticleSection> {
    public static final SectionDiffCallback INSTANCE = new SectionDiffCallback();

    @Override
    public Object extractKey(ArticleSection section) {
        return section.id;
    }
}
