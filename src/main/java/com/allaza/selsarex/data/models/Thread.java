package com.allaza.selsarex.data.models;

/**
 * A chat thread with another user; callers import it or name it in full, as the simple name
 * otherwise means java.lang.Thread.
 */
public class Thread {
    public int id;
    /** The other participant. */
    public User user;
    public Message latest;
}
