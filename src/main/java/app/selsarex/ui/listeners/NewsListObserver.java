package app.selsarex.ui.listeners;

import app.selsarex.ui.network.ListDataSource;

import com.allaza.selsarex.fragments.NewsFragment;

import java.util.List;

public final class NewsListObserver implements d.r.u {

    @Override
    public final void onChanged(Object it) {
        NewsFragment fragment = this.fragment;
        List newList = (List)it;
        ListDataSource.Factory source = fragment.viewModel.sourceFactory;
        // The list is stored on the factory before the refresh, so the reloaded source reads the
        // new items.
        source.items = newList;
        d.y.e_2 refresh = (ListDataSource)source.dataSource.d();
        // With no source yet, the list just waits on the factory for the first load.
        if (refresh != null) {
            refresh.b();
        }
    }

    public NewsListObserver(NewsFragment fragment) {
        this.fragment = fragment;
    }

    public final NewsFragment fragment;
}
