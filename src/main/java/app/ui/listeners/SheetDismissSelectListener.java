/*
 * Handles a tap on a sign-in option: the bottom sheet collapses first, then the item's data goes
 * to the activity's handleSignInItem with the flag set to true. The item is fixed when the
 * listener is built.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.activities.MainActivity;

import app.items.SignInItem;

public final class SheetDismissSelectListener implements View.OnClickListener {
  public final MainActivity activity;
  public final BottomSheetBehavior sheet;
  public final SignInItem item;

  public SheetDismissSelectListener(MainActivity activity, BottomSheetBehavior sheet, SignInItem item) {
    this.activity = activity;
    this.sheet = sheet;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    activity.handleSignInItem(item.data, true);
  }
}
