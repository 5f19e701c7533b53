package com.allaza.selsarex.data.models;

import java.util.Date;

/**
 * A comment on a clip: text, or a sticker.
 */
public class Comment {
    public User user;
    public String text;
    /**
     * Used in place of text for a sticker comment.
     */
    public Sticker sticker;
    public int id;
    public Date createdAt;
}
