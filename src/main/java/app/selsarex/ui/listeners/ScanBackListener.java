/*
 * Back button on the QR scanner screen; BackClickListener supplies the behaviour and is given the
 * scanner fragment.
 */
package app.selsarex.ui.listeners;

import app.main.core.ui.BackClickListener;

import com.allaza.selsarex.fragments.ScanQrFragment;

/** The QR scanner's back button. */
public final class ScanBackListener extends BackClickListener {
    public ScanBackListener(ScanQrFragment fragment) {
        super(fragment);
    }
}
