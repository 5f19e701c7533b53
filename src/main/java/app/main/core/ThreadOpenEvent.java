package app.main.core;

/**
 * Posted on the activity's event bus to open a chat thread under a title. The third argument is
 * unused (callers pass null).
 */
public final class ThreadOpenEvent {
    public final String title;
    public final int threadId;

    /**
     * Neither value is checked; both are passed on exactly as given.
     */
    public ThreadOpenEvent(String title, int threadId, Object unused) {
        this.title = title;
        this.threadId = threadId;
    }
}
