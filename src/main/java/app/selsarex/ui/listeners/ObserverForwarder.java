package app.selsarex.ui.listeners;

import androidx.lifecycle.Observer;

public final class ObserverForwarder implements Observer {
    public final d.y.k_2 owner;

    public ObserverForwarder(final d.y.k_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        // A value that is not a PagedList throws
        // ClassCastException.
        final d.y.k_2 adapter = this.owner;
        final androidx.paging.PagedList list = (androidx.paging.PagedList) t;
        adapter.a_4.d(list);
    }
}
