package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Collapses the sheet it was built with, ignoring the clicked view.
 */
public final class CollapseSheetTapListener implements View.OnClickListener {
  public final BottomSheetBehavior sheet;

  public CollapseSheetTapListener(BottomSheetBehavior sheet) {
    this.sheet = sheet;
  }

  @Override
  public final void onClick(View v) {
    sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
  }
}
