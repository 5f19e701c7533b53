package com.allaza.selsarex.data.models;

/**
 * A credit pack that can be bought to recharge the wallet.
 */
public class Credit {
    public int id;
    public String title;
    /**
     * The number of credits the pack adds to the balance.
     */
    public int credits;
    /** As shown, in the store's currency. */
    public String price;
    /** The store's product id. */
    public String sku;
}
