package com.otaliastudios.autocomplete;

import android.text.Spannable;
import android.text.Spanned;

/**
 * Part of the small replacement for otaliastudios' Autocomplete (not served): a query is the word
 * after a trigger character ('#', '@') that starts a word, up to whitespace. While a query is
 * found its range is marked in the text, so that getQueryRange can find it when an item is picked.
 */
public class CharPolicy implements AutocompletePolicy {
    /**
     * The mark on the query's range. Each policy drops only its own marks, so that two policies
     * can watch one field ('#' and '@'): only one of them finds a query at a time.
     */
    private static final class QuerySpan {
        final CharPolicy policy;

        QuerySpan(CharPolicy policy) {
            this.policy = policy;
        }
    }

    public final char character;

    public CharPolicy(char character) {
        this.character = character;
    }

    @Override
    public CharSequence getQuery(Spannable text, int cursor) {
        onDismiss(text);
        int start = cursor;
        while (start > 0 && text.charAt(start - 1) != character) {
            if (Character.isWhitespace(text.charAt(start - 1))) {
                return null;
            }
            start--;
        }
        // No trigger before the cursor, or one inside a word (e.g. an e-mail address).
        if (start == 0 || (start > 1 && !Character.isWhitespace(text.charAt(start - 2)))) {
            return null;
        }
        int end = cursor;
        while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
            end++;
        }
        text.setSpan(new QuerySpan(this), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return text.subSequence(start, end).toString();
    }

    @Override
    public void onDismiss(Spannable text) {
        for (QuerySpan span : text.getSpans(0, text.length(), QuerySpan.class)) {
            if (span.policy == this) {
                text.removeSpan(span);
            }
        }
    }

    /** {start, end} of the query after the trigger character, or null when there is none. */
    public static int[] getQueryRange(Spannable text) {
        QuerySpan[] spans = text.getSpans(0, text.length(), QuerySpan.class);
        if (spans.length == 0) {
            return null;
        }
        return new int[]{text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])};
    }
}
