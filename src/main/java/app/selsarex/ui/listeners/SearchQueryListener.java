package app.selsarex.ui.listeners;

import android.text.Editable;

import com.allaza.selsarex.fragments.SearchFragment;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

/** Puts the typed query into the activity's view model, where the search tabs read it. */
public final class SearchQueryListener implements Consumer<TextViewAfterTextChangeEvent> {
    public final SearchFragment fragment;

    public SearchQueryListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(TextViewAfterTextChangeEvent event) {
        Editable text = event.getEditable();
        // postValue may be called from any thread. A null editable posts a null query, which
        // SearchTab hands to search unchanged.
        fragment.activityViewModel.query.postValue(text != null ? text.toString() : null);
    }
}
