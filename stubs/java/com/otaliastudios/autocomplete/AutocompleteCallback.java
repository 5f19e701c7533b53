package com.otaliastudios.autocomplete;

import android.text.Editable;

/**
 * Part of the small replacement for otaliastudios' Autocomplete (not served): told of a picked item
 * (to edit the text) and of the popup opening and closing.
 */
public interface AutocompleteCallback<T> {
    /** Returns whether the text was changed. */
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
