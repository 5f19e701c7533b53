/*
 * Forwards each article PagedList that the observed LiveData emits, unchanged, to the news
 * adapter's submitList; the adapter is fixed when the observer is made.
 */
package com.app.core.callbacks;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.allaza.selsarex.data.models.Article;
import com.allaza.selsarex.fragments.NewsFragment;

/** Hands each new page list of articles to the news list. */
public final class ArticlesObserver implements Observer<PagedList<Article>> {
    public final NewsFragment.ArticleAdapter adapter;

    public ArticlesObserver(NewsFragment.ArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(PagedList<Article> articles) {
        adapter.submitList(articles);
    }
}
