package app.selsarex.ui.events;

/** Posted on the event bus when the signed-in user's threads have changed, so their list reloads. */
public final class ThreadsChangedEvent {
}
