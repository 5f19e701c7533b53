package app.ui.listeners;

/**
 * Adds nothing to the interface; one shared INSTANCE serves all callers.
 */
public final class NoOpListener implements f.p.b.f.a.i.a {
    public static final NoOpListener INSTANCE = new NoOpListener();
}
