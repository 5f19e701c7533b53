package app.selsarex.ui.listeners;

import android.view.View;

import app.filters.LoadState;

public final class LoadingVisibilityObserver implements d.r.u {
  public final View view;

  public LoadingVisibilityObserver(View view) {
    this.view = view;
  }

  @Override public final void onChanged(Object value) {
    LoadState loadState = (LoadState) value;
    // Visible only while loading; every other state, including null, hides the view.
    view.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
  }
}
