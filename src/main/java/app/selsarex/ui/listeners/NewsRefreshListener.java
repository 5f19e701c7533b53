package app.selsarex.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.NewsDataSource;
import com.allaza.selsarex.fragments.NewsFragment;

public final class NewsRefreshListener implements SwipeRefreshLayout.h_2 {
  public final NewsFragment fragment;

  public NewsRefreshListener(NewsFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Acts only on the source that exists at swipe time; if none exists yet, the gesture does
   * nothing.
   */
  @Override public final void a() {
    d.y.e_2 source = (NewsDataSource) fragment.viewModel.sourceFactory.currentSource
        .d();
    if (source != null) {
      source.b();
    }
  }
}
