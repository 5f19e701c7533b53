/*
 * Handles the server's answer to deleting the account from the settings screen. Every path first
 * dismisses the progress loader, then acts only if the fragment is still attached. Success calls
 * the main activity's refresh. An error status shows a short server error toast, and a network
 * failure shows an internet error toast.
 */
package app.selsarex.ui.listeners;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The answer to deleting the account: once gone, the session ends as a log out does. */
public final class DeleteProfileCallback implements Callback<ResponseBody> {
    public final SettingsFragment fragment;
    public final KProgressHUD loader;

    public DeleteProfileCallback(SettingsFragment fragment, KProgressHUD loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed before the attachment check, so the loader goes away even when the fragment
        // has already left.
        loader.dismiss();
        // requireActivity and requireContext throw once the fragment is detached, and the answer
        // can arrive after that.
        if (!fragment.isAdded()) {
            return;
        }
        if (response.isSuccessful()) {
            ((MainActivity) fragment.requireActivity()).refresh();
        } else {
            Toast.makeText(fragment.requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        loader.dismiss();
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
