package com.danielstone.materialaboutlibrary.items;

/** Replacement for material-about-library's MaterialAboutItemOnClickAction. */
public interface MaterialAboutItemOnClickAction {
    void onClick();
}
