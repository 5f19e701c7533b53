/*
 * Mapping function that takes an ItemDataSource and returns its state field, shared as one
 * stateless instance.
 */
package app.selsarex.ui.listeners;

import androidx.arch.core.util.Function;

import app.selsarex.ui.sources.ItemDataSource;

public final class ItemKeyMapper implements Function {
    public static final ItemKeyMapper instance = new ItemKeyMapper();

    @Override
    public final Object apply(final Object o) {
        return ((ItemDataSource)o).state;
    }
}
