/*
 * Shares a clip to WhatsApp from its bottom sheet. The click passes the clip with
 * ShareTarget.WHATSAPP to the activity's shareClip, which does the sharing, and the clicked view
 * is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Clip;

import app.filters.ShareTarget;

public final class ShareWhatsAppClipClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public final BottomSheetBehavior sheet;
  public final Clip clip;

  public ShareWhatsAppClipClickListener(MainActivity activity, BottomSheetBehavior sheet, Clip clip) {
    this.activity = activity;
    this.sheet = sheet;
    this.clip = clip;
  }

  @Override
  public final void onClick(View view) {
    // The sheet collapses before the share starts.
    sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    activity.shareClip(clip, ShareTarget.WHATSAPP);
  }
}
