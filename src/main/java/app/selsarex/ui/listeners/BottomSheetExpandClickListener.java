/*
 * View click handler that drives a BottomSheetBehavior to STATE_EXPANDED. The clicked view itself
 * is ignored, so one listener can be shared by several views.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetExpandClickListener implements View.OnClickListener {
    public final BottomSheetBehavior bottomSheet;

    public BottomSheetExpandClickListener(final BottomSheetBehavior bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(final View v) {
        // Every click expands the sheet captured at construction.
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
