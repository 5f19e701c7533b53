package f.z.a;

import android.text.Editable;

import com.otaliastudios.autocomplete.AutocompleteCallback;

/**
 * The autocomplete replacement's AutocompleteCallback under its leftover obfuscated name: a is
 * onPopupItemClicked, b is onPopupVisibilityChanged.
 */
public interface d_2<T> extends AutocompleteCallback<T> {
    boolean a(Editable editable, T item);

    void b(boolean shown);

    @Override
    default boolean onPopupItemClicked(Editable editable, T item) {
        return a(editable, item);
    }

    @Override
    default void onPopupVisibilityChanged(boolean shown) {
        b(shown);
    }
}
