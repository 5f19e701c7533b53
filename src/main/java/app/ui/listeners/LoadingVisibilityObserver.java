/*
 * Shows the given view only while the observed load state is LOADING, and hides it for every other
 * state, including null.
 */
package app.ui.listeners;

import android.view.View;
import androidx.lifecycle.Observer;

import app.filters.LoadState;

public final class LoadingVisibilityObserver implements Observer<Object> {
    public final View view;

    public LoadingVisibilityObserver(View view) {
        this.view = view;
    }

    @Override
    public final void onChanged(Object value) {
        this.view.setVisibility(LoadState.LOADING == ((LoadState) value) ? View.VISIBLE : View.GONE);
    }
}
