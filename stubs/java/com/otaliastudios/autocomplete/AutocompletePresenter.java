package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Part of the small replacement for otaliastudios' Autocomplete (not served): supplies the popup's
 * view and is told each query; a subclass reports the item the user picks with dispatchClick.
 */
public abstract class AutocompletePresenter<T> {
    private final Context context;
    /** Set by the Autocomplete this presenter is given to. */
    Autocomplete<T> autocomplete;

    public AutocompletePresenter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /** Built once, when the popup first opens. */
    protected abstract ViewGroup getView();

    protected abstract void onQuery(CharSequence query);

    protected void onViewHidden() {
    }

    protected final void dispatchClick(T item) {
        if (autocomplete != null) {
            autocomplete.onItemClicked(item);
        }
    }
}
