package app.main.core.ui;

import androidx.arch.core.util.Function;

import app.main.core.data.ClipPageSource;

/**
 * Stateless, so the shared INSTANCE is used; input must be a ClipPageSource.
 */
public final class ClipNetworkStateMapper implements Function {
  public static final ClipNetworkStateMapper MAP = new ClipNetworkStateMapper();

  @Override
  public final Object apply(Object clipHolder) {
    // Any input other than a ClipPageSource throws ClassCastException here.
    return ((ClipPageSource) clipHolder).state;
  }
}
