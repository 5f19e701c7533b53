/*
 * Reacts to the result of a setup step before a credit is bought. A zero in result.a goes on to
 * launch the purchase of the stored credit.
 */
package app.selsarex.ui.listeners;

import android.widget.Toast;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Credit;
import com.allaza.selsarex.fragments.WalletFragment;

public class PurchaseResultListener implements f.b.a.a.c_2 {
  public final WalletFragment fragment;
  public final Credit credit;

  public PurchaseResultListener(WalletFragment fragment, Credit credit) {
    this.fragment = fragment;
    this.credit = credit;
  }

  public void a(f.b.a.a.e_2 result) {
    if (result.a == 0) {
      fragment.launchPurchase(credit);
    } else if (fragment.isAdded()) {
      Toast.makeText(fragment.requireContext(),
          R.string.error_iab_connection, Toast.LENGTH_SHORT).show();
    }
  }
}
