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

public class PaymentRedirectCallback implements s.f_2<Wrappers.Single<Redirect>> {
    public final WalletFragment walletFragment;
    public final KProgressHUD loader;

    public PaymentRedirectCallback(final WalletFragment walletFragment, final KProgressHUD loader) {
        this.walletFragment = walletFragment;
        this.loader = loader;
    }

    @Override
    public void b(final s.d_2<Wrappers.Single<Redirect>> call, final s.a0<Wrappers.Single<Redirect>> response) {
        if (response != null) {
            final int code = response.a.i;
        }
        // loader.a() runs first on every outcome, whether the fragment is attached or not.
        this.loader.dismiss();
        if (response != null && response.a()) {
            if (walletFragment.isAdded()) {
                // The redirect string becomes the intent data for PaymentActivity. On a detached
                // fragment, success is dropped with no toast.
                final String url = response.b.data.redirect;
                final Intent intent = new Intent(walletFragment.requireContext(), PaymentActivity.class);
                intent.setData(Uri.parse(url));
                walletFragment.startActivity(intent);
            }
        } else if (walletFragment.isAdded()) {
            // Null and unsuccessful responses share one generic error toast. Call failures get the
            // internet message instead.
            Toast.makeText(walletFragment.requireContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(final s.d_2<Wrappers.Single<Redirect>> call, final Throwable t) {
        this.loader.dismiss();
        if (walletFragment.isAdded()) {
            Toast.makeText(walletFragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
