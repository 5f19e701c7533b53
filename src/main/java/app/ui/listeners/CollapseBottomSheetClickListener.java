/*
 * Click handler that collapses the given bottom sheet by setting its behaviour to the collapsed
 * state, whichever view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class CollapseBottomSheetClickListener implements View.OnClickListener {

    public final BottomSheetBehavior sheet;

    public CollapseBottomSheetClickListener(BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

}
