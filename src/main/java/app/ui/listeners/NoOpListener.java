package app.ui.listeners;

/**
 * Ignores the failure; one shared INSTANCE serves all callers.
 */
public final class NoOpListener implements com.google.android.play.core.tasks.OnFailureListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void onFailure(Exception e) {
    }
}
