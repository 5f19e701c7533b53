package app.selsarex.ui.listeners;

import app.network.TrackedUserDataSource;

public final class TrackedIdExtractor implements d.c.a.c.a {
  public static final TrackedIdExtractor INSTANCE = new TrackedIdExtractor();

  /**
   * Casts its input to TrackedUserDataSource and returns its loadState; any other type throws
   * ClassCastException.
   */
  @Override public final Object apply(Object trackedUser) {
    return ((TrackedUserDataSource) trackedUser).loadState;
  }
}
