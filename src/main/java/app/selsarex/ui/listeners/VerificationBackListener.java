/*
 * Back button of the verification request screen; BackClickListener provides the behaviour and is
 * given the request fragment.
 */
package app.selsarex.ui.listeners;

import app.main.core.ui.BackClickListener;

import com.allaza.selsarex.fragments.RequestVerificationFragment;

/** The verification request's back button. */
public final class VerificationBackListener extends BackClickListener {
    public VerificationBackListener(RequestVerificationFragment fragment) {
        super(fragment);
    }
}
