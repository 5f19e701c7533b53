/*
 * A shared, stateless Function that maps a ViewModelHolder to its value field; any other input
 * fails the cast.
 */
package app.ui.listeners;

import androidx.arch.core.util.Function;

import app.model.ViewModelHolder;

public final class ItemFieldExtractor implements Function {
  public static final ItemFieldExtractor INSTANCE = new ItemFieldExtractor();

  @Override
  public final Object apply(Object holder) {
    return ((ViewModelHolder) holder).value;
  }
}
