package com.allaza.selsarex.data.models;

/**
 * The URL of an external payment page to open.
 */
public class Redirect {
    public String redirect;
}
