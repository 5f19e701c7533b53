package com.allaza.selsarex.data.models;

/**
 * A request to redeem wallet gifts.
 */
public class Redemption {
}
