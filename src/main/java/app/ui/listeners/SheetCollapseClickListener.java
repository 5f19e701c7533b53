/*
 * Needs nothing but the sheet behaviour, so it can be attached to any view; the clicked view
 * itself is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Collapses the given sheet behaviour and does nothing else.
 */
public final class SheetCollapseClickListener implements View.OnClickListener {
    public final BottomSheetBehavior sheetBehavior;

    public SheetCollapseClickListener(BottomSheetBehavior sheetBehavior) { this.sheetBehavior = sheetBehavior; }

    @Override
    public final void onClick(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
