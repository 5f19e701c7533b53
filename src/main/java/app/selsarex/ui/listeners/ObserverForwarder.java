package app.selsarex.ui.listeners;

import androidx.lifecycle.Observer;

public final class ObserverForwarder implements Observer {
    public final HashtagListFragment.HashtagAdapter owner;

    public ObserverForwarder(final HashtagListFragment.HashtagAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        // Relies on HashtagAdapter being a d.y.k_2. A value that is not a d.y.j_2 throws
        // ClassCastException.
        final d.y.k_2 adapter = this.owner;
        final d.y.j_2 list = (d.y.j_2) t;
        adapter.a_4.d(list);
    }
}
