/*
 * Retrofit callback for a payment request that turns a successful reply into a PaymentActivity
 * launch, with the returned redirect URL as the intent data. Unsuccessful replies and network
 * failures show a toast instead. Each path dismisses the progress HUD first and acts on the
 * fragment only while it is still added.
 */
package app.selsarex.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.PaymentActivity;
import com.allaza.selsarex.data.models.Redirect;
import com.allaza.selsarex.data.models.Wrappers;
import com.allaza.selsarex.fragments.WalletFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentRedirectCallback implements Callback<Wrappers.Single<Redirect>> {
    public final WalletFragment walletFragment;
    public final KProgressHUD loader;

    public PaymentRedirectCallback(final WalletFragment walletFragment, final KProgressHUD loader) {
        this.walletFragment = walletFragment;
        this.loader = loader;
    }

    @Override
    public void onResponse(final Call<Wrappers.Single<Redirect>> call, final Response<Wrappers.Single<Redirect>> response) {
        if (response != null) {
            final int code = response.code();
        }
        // loader.dismiss() runs first on every outcome, whether the fragment is attached or not.
        this.loader.dismiss();
        // A successful reply that arrives after the fragment is detached is dropped silently: no
        // activity starts and no toast shows.
        if (response != null && response.isSuccessful()) {
            if (walletFragment.isAdded()) {
                final String url = response.body().data.redirect;
                final Intent intent = new Intent(walletFragment.requireContext(), PaymentActivity.class);
                // The redirect string is parsed into a Uri as given, with no checks on its form.
                intent.setData(Uri.parse(url));
                walletFragment.startActivity(intent);
            }
        } else if (walletFragment.isAdded()) {
            Toast.makeText(walletFragment.requireContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(final Call<Wrappers.Single<Redirect>> call, final Throwable t) {
        this.loader.dismiss();
        if (walletFragment.isAdded()) {
            Toast.makeText(walletFragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
