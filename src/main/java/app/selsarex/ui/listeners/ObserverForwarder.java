/*
 * Observer that pushes each paged list it receives into the given PagedListAdapter through
 * submitList, which lets the adapter diff and display it.
 */
package app.selsarex.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedListAdapter;

public final class ObserverForwarder implements Observer {
    public final PagedListAdapter owner;

    public ObserverForwarder(final PagedListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        // A value that is not a PagedList throws
        // ClassCastException.
        final androidx.paging.PagedList list = (androidx.paging.PagedList) t;
        owner.submitList(list);
    }
}
