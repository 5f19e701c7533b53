/*
 * Confirm handler for redeeming a gift: it closes the dialog, shows a blocking spinner, and sends
 * a redeem request for the gift's item through the registered ApiService, handing the spinner to
 * the callback.
 */
package app.selsarex.ui.listeners;

import android.content.DialogInterface;

import app.network.api.ApiService;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Gift;

import java.util.Collections;

public final class GiftRedeemListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int i) {

        dialog.dismiss();
        androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();

        KProgressHUD progress = new KProgressHUD(activity);
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(fragment.getString(R.string.progress_title));
        // Not cancellable, so the back button cannot close the spinner while the request runs;
        // nothing in this method dismisses it.
        progress.setCancellable(false);
        progress.show();

        // The single id is wrapped in a one-element list, so this endpoint receives a batch of
        // size one.
        MainApplication.componentRegistry.get(ApiService.class)
            .redeemWalletItems(Collections.singletonList(gift.item.id))
            .enqueue(new RedeemCallback(fragment, progress));
    }

    public GiftRedeemListener(GiftListFragment fragment, Gift gift) {
        this.fragment = fragment;
        this.gift = gift;
    }

    public final GiftListFragment fragment;
    public final Gift gift;
}
