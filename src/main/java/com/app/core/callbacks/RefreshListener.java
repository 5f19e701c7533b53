/*
 * On a swipe refresh, invalidates the article data source that the news view model currently
 * publishes, so paging builds a new source and reloads.
 */
package com.app.core.callbacks;

import androidx.paging.DataSource;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.core.sources.articles.ArticleDataSource;
import com.allaza.selsarex.fragments.NewsFragment;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final NewsFragment fragment;

  public RefreshListener(NewsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onRefresh() {
    DataSource source = (ArticleDataSource.Source) fragment.viewModel.articleSource.currentSource
        .getValue();
    // Before any source has been published the value is null, and the swipe does nothing here.
    if (source != null) {
      source.invalidate();
    }
  }
}
