package app.selsarex.ui.listeners;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

/** The answer to deleting the account: once gone, the session ends as a log out does. */
public final class DeleteProfileCallback implements s.f_2<o.k0> {
    public final SettingsFragment fragment;
    public final KProgressHUD loader;

    public DeleteProfileCallback(SettingsFragment fragment, KProgressHUD loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void b(s.d_2<o.k0> call, s.a0<o.k0> response) {
        loader.dismiss();
        if (!fragment.isAdded()) {
            return;
        }
        if (response.a()) {
            ((MainActivity) fragment.requireActivity()).refresh();
        } else {
            Toast.makeText(fragment.requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(s.d_2<o.k0> call, Throwable t) {
        loader.dismiss();
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
