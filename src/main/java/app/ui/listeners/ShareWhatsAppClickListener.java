package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.activities.MainActivity;

import app.filters.ShareTarget;

/**
 * Collapses the sheet behaviour, then shares to WhatsApp.
 */
public final class ShareWhatsAppClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheetBehavior;

    public ShareWhatsAppClickListener(MainActivity a, BottomSheetBehavior b) { this.activity = a; this.sheetBehavior = b; }

    @Override
    public final void onClick(View v) {
        MainActivity a = this.activity;
        BottomSheetBehavior b = this.sheetBehavior;
        // Runs before share() so both steps happen on every tap.
        b.setState(BottomSheetBehavior.STATE_COLLAPSED);
        a.share(ShareTarget.WHATSAPP);
    }
}
