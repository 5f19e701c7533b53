package com.otaliastudios.autocomplete;

import android.text.Spannable;

/**
 * Part of the small replacement for otaliastudios' Autocomplete (not served): decides where in the
 * text a query is.
 */
public interface AutocompletePolicy {
    /** The query that ends at or spans the cursor, or null when there is none. */
    CharSequence getQuery(Spannable text, int cursor);

    /** Called when the popup closes. */
    void onDismiss(Spannable text);
}
