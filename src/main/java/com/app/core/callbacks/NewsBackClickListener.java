/*
 * The back button of the news screen: all of its behaviour comes from BackClickListener, given the
 * news fragment.
 */
package com.app.core.callbacks;

import app.main.core.ui.BackClickListener;

import com.allaza.selsarex.fragments.NewsFragment;

/** The news screen's back button. */
public final class NewsBackClickListener extends BackClickListener {
    public NewsBackClickListener(NewsFragment fragment) {
        super(fragment);
    }
}
