/*
 * Collapses the given bottom sheet, then opens MainActivity's share sheet with a null argument.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.activities.MainActivity;

public final class MainShareSheetClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheet;

    public MainShareSheetClickListener(final MainActivity activity, final BottomSheetBehavior sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(final View v) {
        // The sheet is collapsed before the share sheet opens, so the two are not both expanded.
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.openShareSheet(null);
    }
}
