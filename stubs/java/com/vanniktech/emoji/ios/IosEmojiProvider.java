package com.vanniktech.emoji.ios;

import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.EmojiCategory;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

/**
 * Stand-in for the iOS emoji set's provider, which is not served at emoji 0.7.0: it offers the
 * categories of the served Google set, so the default variant (any but 1, 2 and 3) shows Google's
 * emoji art.
 */
public final class IosEmojiProvider implements EmojiProvider {
    @Override
    public EmojiCategory[] getCategories() {
        return new GoogleEmojiProvider().getCategories();
    }
}
