/*
 * On a tap of the Twitter option, collapses the share bottom sheet, then calls the main activity's
 * share with ShareTarget.TWITTER, so the sheet is already collapsing when sharing begins.
 */
package app.ui.listeners;

import android.view.View;

import app.filters.ShareTarget;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.activities.MainActivity;

public final class TwitterShareClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior bottomSheet;

    @Override
    public final void onClick(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.share(ShareTarget.TWITTER);
    }

    public TwitterShareClickListener(MainActivity mainActivity, BottomSheetBehavior bottomSheetBehavior) {
        this.activity = mainActivity;
        this.bottomSheet = bottomSheetBehavior;
    }
}
