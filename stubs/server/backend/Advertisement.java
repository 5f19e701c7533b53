package backend;

/**
 * Part of the stand-in for the app's REST backend: one advertisement slot it holds, served as it
 * stands by GET advertisements.
 */
public final class Advertisement {
    public final int id;
    /** "admob", "mopub", "facebook", "adcolony" or "custom" (the app's own). */
    public final String network;
    /** "grid", "discover", "news" or "search". */
    public final String location;
    /** "banner", "interstitial" or "native". */
    public final String type;
    /** The network's ad unit or zone id. */
    public final String unit;
    /** For native ads, articles between ad rows; for interstitials, taps between ads. */
    public final int interval;
    /** For the app's own ads: the image shown and the link a tap opens; null otherwise. */
    public final String image;
    public final String link;

    Advertisement(int id, String network, String location, String type, String unit, int interval, String image, String link) {
        this.id = id;
        this.network = network;
        this.location = location;
        this.type = type;
        this.unit = unit;
        this.interval = interval;
        this.image = image;
        this.link = link;
    }
}
