package app.selsarex.ui.listeners;

import android.text.Editable;

import com.allaza.selsarex.fragments.SearchFragment;

/** Puts the typed query into the activity's view model, where the search tabs read it. */
public final class SearchQueryListener implements h.b.a.e.b<f.u.a.c.a> {
    public final SearchFragment fragment;

    public SearchQueryListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(f.u.a.c.a event) {
        Editable text = event.b;
        fragment.activityViewModel.query.postValue(text != null ? text.toString() : null);
    }
}
