package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.activities.MainActivity;

import app.events.SheetItem;

public final class SheetDismissSelectListener implements View.OnClickListener {
  public final MainActivity activity;
  public final BottomSheetBehavior sheet;
  public final SheetItem item;

  public SheetDismissSelectListener(MainActivity activity, BottomSheetBehavior sheet, SheetItem item) {
    this.activity = activity;
    this.sheet = sheet;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    MainActivity activity = this.activity;
    BottomSheetBehavior sheet = this.sheet;
    SheetItem item = this.item;
    // The sheet call comes first, then the item's value is selected; the second argument is always
    // true here.
    sheet.K(4);
    activity.selectItem(item.value, true);
  }
}
