package app.selsarex.ui.listeners;

import android.text.Editable;

import com.allaza.selsarex.fragments.SearchFragment;

import io.reactivex.rxjava3.functions.Consumer;

/** Puts the typed query into the activity's view model, where the search tabs read it. */
public final class SearchQueryListener implements Consumer<f.u.a.c.a> {
    public final SearchFragment fragment;

    public SearchQueryListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(f.u.a.c.a event) {
        Editable text = event.b;
        fragment.activityViewModel.query.postValue(text != null ? text.toString() : null);
    }
}
