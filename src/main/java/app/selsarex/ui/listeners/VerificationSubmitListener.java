/*
 * Submit handler for the verification request. It checks that a document was picked, shows a
 * blocking spinner, and uploads the file with the business flag as a multipart request. The
 * outcome is reported by toast, and on success the screen closes as a back press would. The
 * fragment's view model holds the picked file and the flag between the browse and submit steps.
 */
package app.selsarex.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.fragments.RequestVerificationFragment;

import java.io.File;

import app.network.api.ApiService;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The verification form's submit button: sends the picked document and the business flag. */
public final class VerificationSubmitListener implements View.OnClickListener {
    public final RequestVerificationFragment fragment;

    public VerificationSubmitListener(RequestVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        File file = fragment.viewModel.file;
        // With no file nothing is sent; the toast tells the user to pick one first.
        if (file == null) {
            Toast.makeText(fragment.requireContext(), R.string.verification_file_none, Toast.LENGTH_SHORT).show();
            return;
        }
        KProgressHUD loader = new KProgressHUD(fragment.requireContext());
        loader.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loader.setLabel(fragment.getString(R.string.progress_title));
        // The spinner cannot be dismissed by the user, so it stays until the request answers or
        // fails.
        loader.setCancellable(false);
        loader.show();
        // The form field is named photo; a null media type means the file part goes out with no
        // Content-Type.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", file.getName(), RequestBody.create(file, null));
        // The flag goes out as plain text, so true is sent as the string "true".
        RequestBody business = RequestBody.create(String.valueOf(fragment.viewModel.business), MediaType.get("text/plain"));
        MainApplication.componentRegistry.get(ApiService.class).createVerification(photo, business).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The spinner is dismissed before the isAdded check, so it closes even when the
                // user has left the screen.
                loader.dismiss();
                // The answer can arrive after the fragment is detached, and requireContext would
                // then throw, so the toast and back step are skipped.
                if (fragment.isAdded()) {
                    // A non-2xx reply shows the same message as a network failure, and the screen
                    // stays open so the user can retry.
                    Toast.makeText(fragment.requireContext(), response.isSuccessful()
                            ? R.string.verification_submitted : R.string.error_internet, Toast.LENGTH_SHORT).show();
                    if (response.isSuccessful()) {
                        fragment.requireActivity().onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Dismissed first for the same reason as in onResponse, so a failed request never
                // leaves the spinner showing.
                loader.dismiss();
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
