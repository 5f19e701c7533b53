/*
 * A shared, stateless KeyExtractor that keys a User by its id for KeyedDiffCallback; any other
 * input fails the cast.
 */
package app.ui.listeners;

import com.allaza.selsarex.data.models.User;

import app.filters.KeyedDiffCallback.KeyExtractor;

public final class UserIdMapper implements KeyExtractor {
  public static final UserIdMapper INSTANCE = new UserIdMapper();

  @Override
  public final Object extractKey(Object user) {
    return ((User) user).id;
  }
}
