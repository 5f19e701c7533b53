/*
 * Collapses the bottom sheet and then shares the given user's profile, always with Instagram as
 * the target. The user is fixed when the listener is built, so showing the sheet for another
 * profile needs a new listener.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.User;

import app.filters.ShareTarget;

public final class ShareSheetClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final BottomSheetBehavior sheet;

    public final User user;

    public ShareSheetClickListener(MainActivity activity, BottomSheetBehavior sheet, User user) {
        this.activity = activity;
        this.sheet = sheet;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareProfile(user, ShareTarget.INSTAGRAM);
    }

}
