/*
 * A tap on the title opens the article just as any row tap does; this subclass adds no behaviour.
 */
package com.app.core.callbacks;

import com.allaza.selsarex.data.models.Article;
import com.allaza.selsarex.fragments.NewsFragment;

/** A tap on an article's title. */
public final class ArticleTitleClickListener extends ArticleClickListener {
    public ArticleTitleClickListener(NewsFragment.ArticleAdapter adapter, Article article) {
        super(adapter, article);
    }
}
