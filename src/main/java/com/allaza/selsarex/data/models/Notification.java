package com.allaza.selsarex.data.models;

/**
 * An in-app notification about another user's action.
 */
public class Notification {
    public User user;
}
