package com.allaza.selsarex.data.models;

/**
 * A category of songs in the song picker.
 */
public class SongSection {
    public int id;
    public String name;
}
