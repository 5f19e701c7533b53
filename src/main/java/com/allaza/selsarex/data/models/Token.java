package com.allaza.selsarex.data.models;

import java.io.Serializable;

/**
 * The answer of a login endpoint; returned to the caller as a Serializable Intent extra.
 */
public class Token implements Serializable {
    /** The server token the app sends as its bearer token from now on. */
    public String token;
    /** False when this sign-in made the account (a sign-up). */
    public boolean existing;
}
