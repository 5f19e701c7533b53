package com.allaza.selsarex.data.models;

import java.io.Serializable;

/**
 * The answer of a login endpoint; returned to the caller as a Serializable Intent extra.
 */
public class Token implements Serializable {
    /** The bearer token for the API. */
    public String token;
    /** False when the sign-in made a new account. */
    public boolean existing;
    /**
     * Keep every field a String or a primitive so the Serializable Intent extra can still be
     * written.
     */
    public boolean business;
}
