package app.selsarex.ui.listeners;

import androidx.lifecycle.Observer;

import app.filters.LoadState;

/** Keeps the discover challenges' state observed while the view lives; it shows nothing itself. */
public final class StateObserver implements Observer<LoadState> {
    public static final StateObserver INSTANCE = new StateObserver();

    /**
     * Does nothing; its only effect is keeping the state LiveData active.
     */
    @Override
    public void onChanged(LoadState state) {
    }
}
