package app.ui.listeners;

import androidx.lifecycle.Observer;
import com.allaza.selsarex.activities.SuggestionsActivity;

/**
 * Forwards each paged list emission to the user adapter.
 */
public final class SuggestionListObserver implements Observer<Object> {
    public final SuggestionsActivity.UserAdapter owner;

    @Override
    public final void onChanged(Object value) {
        // The emitted value must be a PagedList, or the cast throws.
        this.owner.submitList((androidx.paging.PagedList) value);
    }

    public SuggestionListObserver(SuggestionsActivity.UserAdapter userAdapter) {
        this.owner = userAdapter;
    }
}
