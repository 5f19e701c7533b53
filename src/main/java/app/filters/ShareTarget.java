package app.filters;

/**
 * The apps a link or a video can be shared to directly, by package name.
 */
public enum ShareTarget {
    FACEBOOK("com.facebook.katana"),
    INSTAGRAM("com.instagram.android"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp");

    /**
     * Android package name of the target app, one per constant.
     */
    public final String packageName;

    ShareTarget(String packageName) {
        this.packageName = packageName;
    }
}
