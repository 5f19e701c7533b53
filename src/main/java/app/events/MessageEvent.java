package app.events;

/** Posted on the event bus when a message arrives in a thread. */
public final class MessageEvent {
    /**
     * Only the thread id is carried, not the message itself.
     */
    public final int threadId;

    public MessageEvent(int threadId) {
        this.threadId = threadId;
    }
}
