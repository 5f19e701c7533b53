package app.ui.listeners;

import androidx.lifecycle.Observer;
import com.allaza.selsarex.activities.MainActivity;

/**
 * Forwards each paged list emission to the main list adapter.
 */
public final class MainPagingObserver implements Observer<Object> {
    public final MainActivity.ItemAdapter owner;

    @Override
    public final void onChanged(Object value) {
        // The emitted value must be a PagedList, or the cast throws.
        this.owner.submitList((androidx.paging.PagedList) value);
    }

    public MainPagingObserver(MainActivity.ItemAdapter mainListAdapter) {
        this.owner = mainListAdapter;
    }
}
