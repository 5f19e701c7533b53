/*
 * Collapses the given bottom sheet, then asks MainActivity to share the clip bound at construction
 * with Facebook as the target.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Clip;

import app.filters.ShareTarget;

public final class ShareFacebookClipClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetBehavior sheet;
    /**
     * Fixed per listener, so each clip shown needs its own listener instance.
     */
    public final Clip clip;

    public ShareFacebookClipClickListener(
            final MainActivity activity,
            final BottomSheetBehavior sheet,
            final Clip clip
    ) {
        this.activity = activity;
        this.sheet = sheet;
        this.clip = clip;
    }

    @Override
    public final void onClick(final View v) {
        // The sheet is collapsed before sharing starts.
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.shareClip(clip, ShareTarget.FACEBOOK);
    }
}
