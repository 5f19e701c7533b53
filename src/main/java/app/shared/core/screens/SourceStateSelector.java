package app.shared.core.screens;

import app.shared.core.data.SuggestionsDataSource;

/**
 * Keeps no state, so the single INSTANCE can be shared.
 */
public final class SourceStateSelector implements androidx.arch.core.util.Function {
  public static final SourceStateSelector INSTANCE = new SourceStateSelector();

  /**
   * Casts its input to SuggestionsDataSource and returns its state; any other type throws
   * ClassCastException.
   */
  @Override public final Object apply(Object trackedUser) {
    return ((SuggestionsDataSource) trackedUser).state;
  }
}
