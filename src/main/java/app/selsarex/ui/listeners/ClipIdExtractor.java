/*
 * Supplies a clip's id as its diff key, so list diffing treats clips with equal ids as the same
 * item.
 */
package app.selsarex.ui.listeners;

import app.filters.KeyedDiffCallback;
import com.allaza.selsarex.data.models.Clip;

public final class ClipIdExtractor implements KeyedDiffCallback.KeyExtractor {
  public static final ClipIdExtractor INSTANCE = new ClipIdExtractor();

  @Override public final Object extractKey(Object clip) {
    return ((Clip) clip).id;
  }
}
