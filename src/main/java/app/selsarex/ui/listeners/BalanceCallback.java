/*
 * Retrofit callback for a balance request. It dismisses a progress HUD and writes the returned
 * balance into the wallet fragment's balance text view. Both paths dismiss the loader before
 * checking whether the fragment is still added, and touch views or context only while it is added.
 */
package app.selsarex.ui.listeners;

import android.annotation.SuppressLint;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Balance;
import com.allaza.selsarex.data.models.Wrappers;
import com.allaza.selsarex.fragments.WalletFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceCallback implements Callback<Wrappers.Single<Balance>> {
    public final WalletFragment walletFragment;
    /**
     * Progress HUD shown by the caller; it is dismissed on every response and on failure.
     */
    public final KProgressHUD loader;

    public BalanceCallback(final WalletFragment walletFragment, final KProgressHUD loader) {
        this.walletFragment = walletFragment;
        this.loader = loader;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(final Call<Wrappers.Single<Balance>> call, final Response<Wrappers.Single<Balance>> response) {
        if (response != null) {
            final int code = response.code();
        }
        // loader.dismiss() runs before the isAdded check, so it runs even after the fragment has gone.
        this.loader.dismiss();
        // A detached fragment has no view, so the text update is skipped.
        if (walletFragment.isAdded()) {
            // A null response, or one that fails isSuccessful(), shows 0. A balance of 250 is shown as the
            // text "250".
            final int balance;
            if (response != null && response.isSuccessful()) {
                balance = response.body().data.balance;
            } else {
                balance = 0;
            }
            ((TextView) walletFragment.getView().findViewById(R.id.balance)).setText(balance + "");
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Single<Balance>> call, Throwable error) {
        this.loader.dismiss();
        if (walletFragment.isAdded()) {
            // A network failure shows the internet error toast and leaves the balance text
            // unchanged.
            Toast.makeText(walletFragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
