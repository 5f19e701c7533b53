package com.allaza.selsarex.data.models;

import java.util.List;

/**
 * A request to redeem wallet gifts.
 */
public class Redemption {
    /**
     * The list's items are those of the redeemed gifts; value is their worth in credits, not a
     * count.
     */
    public int id;
    /** The redeemed gifts' items. */
    public List<Item> items;
    /** In credits. */
    public int value;
}
