package com.allaza.selsarex.data.models;

/**
 * Answer of the OTP endpoints: whether an account already exists for the email or phone.
 */
public class Exists {
    /**
     * The answer to whether an account already exists.
     */
    public boolean exists;
}
