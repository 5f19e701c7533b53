package com.allaza.selsarex.data.models;

/**
 * The wallet balance, in credits.
 */
public class Balance {
    /**
     * A whole number of credits; there are no fractions.
     */
    public int balance;
}
