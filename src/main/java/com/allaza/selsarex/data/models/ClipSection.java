package com.allaza.selsarex.data.models;

/**
 * A category of clips on the discover screen.
 */
public class ClipSection {
    public int id;
    public String name;
    /**
     * A long, like likesCount on Clip.
     */
    public long clipsCount;
}
