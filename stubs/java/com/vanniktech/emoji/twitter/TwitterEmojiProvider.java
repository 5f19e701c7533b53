package com.vanniktech.emoji.twitter;

import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.EmojiCategory;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

/**
 * Stand-in for the Twitter emoji set's provider, which is not served at emoji 0.7.0: it offers the
 * categories of the served Google set, so variant 3 shows Google's emoji art.
 */
public final class TwitterEmojiProvider implements EmojiProvider {
    @Override
    public EmojiCategory[] getCategories() {
        return new GoogleEmojiProvider().getCategories();
    }
}
