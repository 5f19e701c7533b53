package app.main.core;

/**
 * Posted on the activity's event bus when the profile's follow state of a user changes. The third
 * argument is unused (callers pass null).
 */
public final class FollowEvent {
    public final int userId;
    /**
     * True after a follow, false after an unfollow of userId.
     */
    public final boolean following;

    public FollowEvent(int userId, boolean following, Object unused) {
        this.userId = userId;
        this.following = following;
    }
}
