package com.allaza.selsarex.data.models;

/**
 * A hashtag found by search; the name is without the '#'.
 */
public class Hashtag {
    public int id;
    /**
     * Stored without the '#'.
     */
    public String name;
}
