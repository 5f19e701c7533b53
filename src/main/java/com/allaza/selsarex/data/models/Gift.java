package com.allaza.selsarex.data.models;

/**
 * A gift received in the wallet, which can be redeemed.
 */
public class Gift {
    public int id;
    /**
     * The item that was gifted.
     */
    public Item item;
    /** Who sent it. */
    public User user;
}
