/*
 * Collapses the sign-in sheet, then passes the tapped item's data to the main activity's sign-in
 * handler with false as its second argument.
 */
package app.ui.listeners;

import android.view.View;

import app.items.SignInItem;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.activities.MainActivity;

public final class SignInBottomSheetClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior bottomSheet;
    /**
     * The item is fixed at construction, so each sign-in option needs its own listener.
     */
    public final SignInItem item;

    @Override
    public final void onClick(View view) {
        SignInItem signInItem = this.item;
        // The sheet is collapsed before the handler runs.
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.handleSignInItem(signInItem.data, false);
    }

    public SignInBottomSheetClickListener(MainActivity mainActivity, BottomSheetBehavior bottomSheetBehavior, SignInItem signInItem) {
        this.activity = mainActivity;
        this.bottomSheet = bottomSheetBehavior;
        this.item = signInItem;
    }
}
