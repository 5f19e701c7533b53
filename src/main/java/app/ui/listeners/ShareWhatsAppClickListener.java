/*
 * Click handler for the WhatsApp option of a bottom sheet; it matches the Facebook variant except
 * that it passes ShareTarget.WHATSAPP to the activity's share method after the sheet is set to
 * collapsed.
 */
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

    public ShareWhatsAppClickListener(MainActivity activity, BottomSheetBehavior sheetBehavior) { this.activity = activity; this.sheetBehavior = sheetBehavior; }

    @Override
    public final void onClick(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.share(ShareTarget.WHATSAPP);
    }
}
