/*
 * Click handler bound to one User fixed at construction, so each user needs its own instance; a
 * click collapses the sheet, then hands that user and ShareTarget.FACEBOOK to the activity's
 * shareProfile.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.User;

import app.filters.ShareTarget;

/**
 * Collapses the sheet behaviour, then shares the given user's profile to Facebook.
 */
public final class ShareFacebookUserClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheetBehavior;
    public final User user;

    public ShareFacebookUserClickListener(MainActivity activity, BottomSheetBehavior sheetBehavior, User user) { this.activity = activity; this.sheetBehavior = sheetBehavior; this.user = user; }

    @Override
    public final void onClick(View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareProfile(user, ShareTarget.FACEBOOK);
    }
}
