package com.allaza.selsarex.data.models;

/**
 * A giftable item from the gift catalogue.
 */
public class Item {
    public int id;
    public String name;
    /** In credits. */
    public int price;

    /**
     * An item and how many of it are in the gift cart.
     */
    public static class CartItem {
        public int id;
        /**
         * How many of the item with this id are in the cart.
         */
        public int quantity;
    }
}
