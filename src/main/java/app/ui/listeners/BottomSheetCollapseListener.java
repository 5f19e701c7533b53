/*
 * Holds one bottom sheet behavior and moves it to the collapsed state on every tap of the view it
 * is attached to.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Click listener that collapses the bottom sheet.
 */
public final class BottomSheetCollapseListener implements View.OnClickListener {
    public final BottomSheetBehavior bottomSheet;

    @Override
    public final void onClick(View view) {
        this.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public BottomSheetCollapseListener(BottomSheetBehavior bottomSheetBehavior) {
        this.bottomSheet = bottomSheetBehavior;
    }
}
