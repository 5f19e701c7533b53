package com.allaza.selsarex.data.models;

/**
 * An ad slot from the server's ad config: which network serves it, where and in what form.
 */
public class Advertisement {
    public String network;
    public String location;
    public String type;
    /** The network's ad unit or zone id. */
    public String unit;
    /** For native ads, articles between ad rows; for interstitials, taps between ads. */
    public int interval;
    /** For the app's own ads (network "custom"): the image shown and the link a tap opens. */
    public String image;
    public String link;

    /**
     * With interval 5 on native ads, an ad row follows every five articles.
     */
    public int getInterval() {
        return interval;
    }
}
