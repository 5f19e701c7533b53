package app.ui.listeners;

import androidx.arch.core.util.Function;

import app.model.ClipHolder;

/**
 * Stateless, so the shared INSTANCE is used; input must be a ClipHolder.
 */
public final class ClipFieldExtractor implements Function {
  public static final ClipFieldExtractor INSTANCE;

  static {
    INSTANCE = new ClipFieldExtractor();
  }

  @Override
  public final Object apply(Object clipHolder) {
    return ((ClipHolder) clipHolder).value;
  }
}
