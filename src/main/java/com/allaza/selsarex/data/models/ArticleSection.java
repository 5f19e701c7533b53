package com.allaza.selsarex.data.models;

/**
 * A news category used to filter articles.
 */
public class ArticleSection {
    public int id;
    public String name;
}
