package app.ui.listeners;

import com.allaza.selsarex.activities.MainActivity;

/**
 * Forwards each paged list emission to the main list adapter.
 */
public final class MainPagingObserver implements d.r.u {
    public final MainActivity.MainListAdapter owner;

    @Override
    public final void onChanged(Object obj) {
        // The emitted value must be a d.y.j_2, or the cast throws.
        this.owner.a_4.d((d.y.j_2) obj);
    }

    public MainPagingObserver(MainActivity.MainListAdapter mainListAdapter) {
        this.owner = mainListAdapter;
    }
}
