package com.allaza.selsarex.data.models;

/**
 * An in-app notification about another user's action.
 */
public class Notification {
    /** A string, unlike the int ids of other resources. */
    public String id;
    /** What the user did: "follow", "comment" or "message". */
    public String type;
    public User user;
    /**
     * Whether this notification has been read.
     */
    public boolean read;
}
