package app.selsarex.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.selsarex.ui.network.PagedDataSource;

public final class RefreshTriggerListener implements SwipeRefreshLayout.h_2 {

    @Override
    public final void a() {

        // The data source is null until one has been created, and then a swipe does nothing here.
        d.y.e_2 refresh = (PagedDataSource)this.host.viewModel.sourceFactory.dataSource.d();
        if (refresh != null) {

            refresh.b();
        }
    }

    public RefreshTriggerListener(ListFragment host) {
        this.host = host;
    }

    public final ListFragment host;
}
