/*
 * The sheet is set to collapsed before navigating. The NavController is fetched from the activity
 * on each click rather than held in a field.
 */
package app.ui.listeners;

import android.view.View;

import androidx.navigation.NavController;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

/**
 * Collapses the sheet behaviour, then navigates to the QR scanner.
 */
public final class QrScannerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheetBehavior;

    public QrScannerClickListener(MainActivity activity, BottomSheetBehavior sheetBehavior) { this.activity = activity; this.sheetBehavior = sheetBehavior; }

    @Override
    public final void onClick(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        NavController navController = activity.getNavController();
        // A fresh ActionOnlyNavDirections is built per click; it carries no arguments, so the
        // scanner destination receives only the action id.
        androidx.navigation.ActionOnlyNavDirections nav = new androidx.navigation.ActionOnlyNavDirections(R.id.action_show_qr_scanner);
        navController.navigate(nav);
    }
}
