/*
 * Turns the cart in the main screen's view model into a gift request for the clip's user. Entries
 * with a quantity above zero become CartItems, and an empty result ends in a toast. Otherwise a
 * blocking progress dialog is shown, the request is sent asynchronously, and BalanceGiftCallback
 * handles the reply.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.Item;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.network.api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CheckoutClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public final BottomSheetBehavior sheet;
  public final Clip clip;

  public CheckoutClickListener(MainActivity activity, BottomSheetBehavior sheet, Clip clip) {
    this.activity = activity;
    this.sheet = sheet;
    this.clip = clip;
  }

  @Override
  public final void onClick(View view) {
    // The sheet collapses before the cart check, so it happens even for an empty cart.
    sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    ArrayList<Item.CartItem> items = new ArrayList<>();
    for (Map.Entry<Integer, Integer> entry : activity.viewModel.cart.entrySet()) {
      // Zero or negative quantities are dropped, so a cart in which every entry is zero counts as
      // empty.
      if (entry.getValue() > 0) {
        Item.CartItem item = new Item.CartItem();
        item.id = entry.getKey();
        item.quantity = entry.getValue();
        items.add(item);
      }
    }
    boolean empty = items.isEmpty();
    int i = 0;
    if (empty) {
      Toast.makeText(activity, R.string.message_empty_cart, Toast.LENGTH_SHORT).show();
    } else {
      KProgressHUD dialog = new KProgressHUD(activity);
      dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
      dialog.setLabel(activity.getString(R.string.progress_title));
      dialog.setCancellable(false);
      dialog.show();
      HashMap<String, String> map = new HashMap<>();
      // Indices follow the filtered list, so they stay contiguous. For example, a cart {7=2, 9=0,
      // 4=1} gives items[0][id]=7, items[0][quantity]=2, items[1][id]=4 and items[1][quantity]=1,
      // in the cart map's iteration order.
      for (; i < items.size(); i++) {
        map.put("items[" + i + "][id]", "" + items.get(i).id);
        map.put("items[" + i + "][quantity]", "" + items.get(i).quantity);
      }
      // The dialog is handed to BalanceGiftCallback along with the activity.
      MainApplication.componentRegistry.get(ApiService.class).sendGift(clip.user.id, map).enqueue(new BalanceGiftCallback(activity, dialog));
    }
  }
}
