/*
 * The back button of the photo viewer: all of its behaviour comes from BackClickListener, given
 * the viewer fragment.
 */
package com.app.core.callbacks;

import app.main.core.ui.BackClickListener;

import com.allaza.selsarex.fragments.PhotoViewerFragment;

/** The photo viewer's back button. */
public final class PhotoBackClickListener extends BackClickListener {
    public PhotoBackClickListener(PhotoViewerFragment fragment) {
        super(fragment);
    }
}
