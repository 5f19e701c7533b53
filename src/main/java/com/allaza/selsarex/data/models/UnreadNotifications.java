package com.allaza.selsarex.data.models;

/**
 * The count of unread notifications.
 */
public class UnreadNotifications {
    public int count;
}
