/*
 * Supplies an article's link as the key that the keyed diff compares; INSTANCE is a shared
 * extractor, since it holds no state.
 */
package com.app.core.callbacks;

import app.filters.KeyedDiffCallback;

import com.allaza.selsarex.data.models.Article;

/** An article's key: its link. */
public final class ArticleDiffCallback implements KeyedDiffCallback.KeyExtractor<Article> {
    public static final ArticleDiffCallback INSTANCE = new ArticleDiffCallback();

    @Override
    public Object extractKey(Article article) {
        return article.link;
    }
}
