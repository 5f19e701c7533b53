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

    public ShareFacebookUserClickListener(MainActivity a, BottomSheetBehavior b, User u) { this.activity = a; this.sheetBehavior = b; this.user = u; }

    @Override
    public final void onClick(View v) {
        MainActivity a = this.activity;
        BottomSheetBehavior b = this.sheetBehavior;
        User u = this.user;
        b.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // Uses the user captured when the listener was created, not one looked up at click time.
        a.shareProfile(u, ShareTarget.FACEBOOK);
    }
}
