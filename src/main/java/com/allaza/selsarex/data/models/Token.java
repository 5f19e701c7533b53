package com.allaza.selsarex.data.models;

import java.io.Serializable;

/**
 * The answer of a login endpoint; returned to the caller as a Serializable Intent extra.
 */
public class Token implements Serializable {
}
