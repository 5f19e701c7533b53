/*
 * Opens an article when its row is tapped, by handing the adapter's fragment and the row's article
 * to NewsFragment.openArticle.
 */
package com.app.core.callbacks;

import android.view.View;

import com.allaza.selsarex.data.models.Article;
import com.allaza.selsarex.fragments.NewsFragment;

/** A tap on an article row opens the article. */
public class ArticleClickListener implements View.OnClickListener {
    public final NewsFragment.ArticleAdapter adapter;
    public final Article article;

    public ArticleClickListener(NewsFragment.ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // The fragment is read from the adapter when the tap happens, not when the listener is
        // made.
        NewsFragment.openArticle(adapter.fragment, article);
    }
}
