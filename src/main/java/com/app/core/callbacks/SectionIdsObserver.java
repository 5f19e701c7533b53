/*
 * When a new id list arrives it becomes the items of the news fragment's article data source. The
 * paging source currently in use, if any, is then invalidated so paging knows the data changed.
 */
package com.app.core.callbacks;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import com.app.core.sources.articles.ArticleDataSource;

import com.allaza.selsarex.fragments.NewsFragment;

import java.util.List;

public final class SectionIdsObserver implements Observer<Object> {

    @Override
    public final void onChanged(Object value) {
        List newList = (List)value;
        ArticleDataSource source = fragment.viewModel.articleSource;
        // Stored before invalidating, so the new list is in place when the invalidation is
        // signalled.
        source.items = newList;
        DataSource refresh = (ArticleDataSource.Source)source.currentSource.getValue();
        if (refresh != null) {
            refresh.invalidate();
        }
    }

    public SectionIdsObserver(NewsFragment fragment) {
        this.fragment = fragment;
    }

    public final NewsFragment fragment;
}
