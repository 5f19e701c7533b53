package backend;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's REST backend: a stored user. What depends on who asks (me,
 * followed, blocking...) and the counts are not stored here; Backend.userJson works them out.
 */
public final class User {
    public final int id;
    public String name;
    public String username;
    public String email;
    /** "+" and the digits of country code and number, or null. */
    public String phone;
    /** URL of the photo, or null. */
    public String photo;
    public String bio;
    public String location;
    public boolean verified;
    public final List<Link> links = new ArrayList<>();
    /** The id of the user whose invite link this user signed up from, or null. */
    public String referrer;
    /** Null when the user has no level. */
    public Level level;
    public final Instant createdAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);

    User(int id, String name, String username, String email) {
        this.id = id;
        this.name = name;
        this.username = username;
        this.email = email;
    }

    public static final class Link {
        /** "facebook", "instagram", "linkedin", "snapchat", "tiktok", "twitter" or "youtube". */
        public final String type;
        public final String url;

        public Link(String type, String url) {
            this.type = type;
            this.url = url;
        }
    }

    public static final class Level {
        public final String name;
        /** Hex digits without '#', e.g. "ff9800". */
        public final String color;

        public Level(String name, String color) {
            this.name = name;
            this.color = color;
        }
    }
}
