package com.allaza.selsarex.data.models;

import java.util.List;

/**
 * A user profile as seen by the signed-in user.
 */
public class User {
    public int id;
    public String name;
    public String username;
    public String photo;
    public String bio;
    public String location;
    /** Given only for the signed-in user's own profile. */
    public String email;
    public String phone;
    public boolean verified;
    /** Whether this is the signed-in user. */
    public boolean me;
    public boolean blocked;
    public boolean blocking;
    /** JSON "followed"; callers go through followed() and followed(boolean). */
    public boolean followed;
    /**
     * The counts are long, so totals above the int range still fit.
     */
    public long clipsCount;
    public long likesCount;
    public long viewsCount;
    public long followersCount;
    public long followedCount;
    public List<UserLink> links;
    public Level level;

    /**
     * This getter and setter are the only way the code here reads and writes the flag.
     */
    public boolean followed() {
        return followed;
    }

    /**
     * The follow button in the followers list flips the flag before the server answers, so the row
     * changes at once.
     */
    public void followed(boolean followed) {
        this.followed = followed;
    }

    /**
     * A link to the user's profile on another network.
     */
    public static class UserLink {
        /** "facebook", "instagram", "linkedin", "snapchat", "tiktok", "twitter" or "youtube". */
        public String type;
        public String url;
    }

    /**
     * The user's level badge.
     */
    public static class Level {
        public String name;
        /** Hex colour without the leading '#', e.g. "FF9800". */
        public String color;
    }
}
