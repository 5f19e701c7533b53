package app.selsarex.ui.listeners;

import app.main.core.ui.BackClickListener;

import com.allaza.selsarex.fragments.ShowQrFragment;

/** The QR code screen's back button. */
public final class ShowQrBackListener extends BackClickListener {
    /**
     * Adds no behaviour of its own; it only binds BackClickListener to the QR screen.
     */
    public ShowQrBackListener(ShowQrFragment fragment) {
        super(fragment);
    }
}
