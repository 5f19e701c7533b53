package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Part of the small replacement for otaliastudios' Autocomplete (not served): a presenter whose
 * view is a vertical list, filled by the subclass's adapter.
 */
public abstract class RecyclerViewPresenter<T> extends AutocompletePresenter<T> {
    public RecyclerViewPresenter(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup getView() {
        RecyclerView recycler = new RecyclerView(getContext());
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(instantiateAdapter());
        return recycler;
    }

    protected abstract RecyclerView.Adapter<?> instantiateAdapter();
}
