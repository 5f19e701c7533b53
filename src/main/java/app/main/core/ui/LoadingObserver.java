/*
 * Shows the given view only while the observed load state is LOADING, and hides it as GONE for any
 * other state.
 */
package app.main.core.ui;

import android.view.View;
import androidx.lifecycle.Observer;
import com.allaza.selsarex.fragments.ProfileFragment;

import app.filters.LoadState;

public final class LoadingObserver implements Observer<Object> {
  public final View view;

  public LoadingObserver(ProfileFragment fragment, View view) {
    this.view = view;
  }

  @Override public final void onChanged(Object value) {
    // The cast is unchecked, so a value that is not a LoadState throws ClassCastException.
    LoadState loadState = (LoadState) value;
    view.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
  }
}
