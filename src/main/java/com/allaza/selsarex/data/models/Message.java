package com.allaza.selsarex.data.models;

import java.util.Date;

/**
 * A chat message in a thread: a body, or a sticker.
 */
public class Message {
    public int id;
    public User user;
    public String body;
    /**
     * Used in place of the body for a sticker message.
     */
    public Sticker sticker;
    public Date createdAt;
}
