package com.allaza.selsarex.data.models;

/**
 * A category of stickers, one tab of the sticker picker.
 */
public class StickerSection {
    public int id;
    public String name;
}
