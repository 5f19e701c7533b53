package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Click listener that hands the value 4 to the bottom sheet behavior.
 */
public final class BottomSheetExpandListener implements View.OnClickListener {
    public final BottomSheetBehavior bottomSheet;

    @Override
    public final void onClick(View view) {
        // Same call and value the sign-in and share listeners make before they act.
        this.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public BottomSheetExpandListener(BottomSheetBehavior bottomSheetBehavior) {
        this.bottomSheet = bottomSheetBehavior;
    }
}
