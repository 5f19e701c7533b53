/*
 * Click handler for the Facebook option of a bottom sheet on the main screen; after the sheet is
 * set to collapsed it passes ShareTarget.FACEBOOK to the activity's share method, which does the
 * sharing.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.activities.MainActivity;

import app.filters.ShareTarget;

/**
 * Collapses the sheet behaviour, then shares to Facebook.
 */
public final class ShareFacebookClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheetBehavior;

    public ShareFacebookClickListener(MainActivity activity, BottomSheetBehavior sheetBehavior) { this.activity = activity; this.sheetBehavior = sheetBehavior; }

    @Override
    public final void onClick(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.share(ShareTarget.FACEBOOK);
    }
}
