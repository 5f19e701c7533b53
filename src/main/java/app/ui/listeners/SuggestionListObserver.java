package app.ui.listeners;

import com.allaza.selsarex.activities.SuggestionsActivity;

/**
 * Forwards each paged list emission to the user adapter.
 */
public final class SuggestionListObserver implements d.r.u {
    public final SuggestionsActivity.UserAdapter owner;

    @Override
    public final void onChanged(Object obj) {
        // The emitted value must be a d.y.j_2, or the cast throws.
        this.owner.a_4.d((d.y.j_2) obj);
    }

    public SuggestionListObserver(SuggestionsActivity.UserAdapter userAdapter) {
        this.owner = userAdapter;
    }
}
