package com.allaza.selsarex.data.models;

import java.util.List;

/**
 * A published video clip with its author, settings and optional song.
 */
public class Clip {
    public int id;
    public User user;
    public String description;
    public String language;
    public String screenshot;
    public String preview;
    /** URL of the video file. */
    public String video;
    /** Whether the signed-in user likes or saved it. */
    public boolean liked;
    public boolean saved;
    /**
     * A long, so large counts fit.
     */
    public long likesCount;
    /** JSON "private": SNAKE_CASE drops the leading underscore. */
    public boolean _private;
    public boolean approved;
    public boolean comments;
    public boolean duet;
    public String ctaLabel;
    public String ctaLink;
    public String location;
    /**
     * Null when the clip has no location.
     */
    public Double latitude;
    public Double longitude;
    public List<ClipSection> sections;
    /**
     * Null for a clip without a song.
     */
    public Song song;
}
