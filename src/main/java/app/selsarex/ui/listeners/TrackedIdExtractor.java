package app.selsarex.ui.listeners;

import app.shared.core.data.SuggestionsDataSource;

public final class TrackedIdExtractor implements androidx.arch.core.util.Function {
  public static final TrackedIdExtractor INSTANCE = new TrackedIdExtractor();

  /**
   * Casts its input to SuggestionsDataSource and returns its state; any other type throws
   * ClassCastException.
   */
  @Override public final Object apply(Object trackedUser) {
    return ((SuggestionsDataSource) trackedUser).state;
  }
}
