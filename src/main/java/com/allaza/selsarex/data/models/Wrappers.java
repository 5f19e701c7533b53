package com.allaza.selsarex.data.models;

import java.util.List;

/**
 * The envelopes the server wraps its answers in.
 */
public class Wrappers {
    /**
     * One object: {"data": {...}}.
     */
    public static class Single<T> {
        public T data;
    }

    /**
     * One page of a list: {"data": [...], "meta": {...}}; only data is read.
     */
    public static class Paginated<T> {
        /**
         * An empty list here is how the list screens tell they are past the last page.
         */
        public List<T> data;
    }

    /**
     * An answer whose body is not read.
     */
    public static class Empty {
    }
}
