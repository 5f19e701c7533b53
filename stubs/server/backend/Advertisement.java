package backend;

/**
 * Part of the stand-in for the app's REST backend: one advertisement slot it holds, served as it
 * stands by GET advertisements.
 */
public final class Advertisement {
    public final int id;
    /** "admob", "mopub", "facebook" or "adcolony". */
    public final String network;
    /** "grid", "discover", "news" or "search". */
    public final String location;
    /** "banner", "interstitial" or "native". */
    public final String type;
    /** The network's ad unit or zone id. */
    public final String unit;
    /** For native ads, articles between ad rows; for interstitials, taps between ads. */
    public final int interval;

    Advertisement(int id, String network, String location, String type, String unit, int interval) {
        this.id = id;
        this.network = network;
        this.location = location;
        this.type = type;
        this.unit = unit;
        this.interval = interval;
    }
}
