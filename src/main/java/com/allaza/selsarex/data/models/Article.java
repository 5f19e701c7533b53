package com.allaza.selsarex.data.models;

import java.util.Date;

/**
 * A news article shown in the news feed.
 */
public class Article {
    public String title;
    public String snippet;
    public String image;
    public String source;
    public String link;
    /**
     * A Date, unlike the string fields, so the JSON converter must parse it.
     */
    public Date publishedAt;
    /** Set locally on the rows that hold a native ad instead of an article; not sent by the server. */
    public boolean ad;
}
