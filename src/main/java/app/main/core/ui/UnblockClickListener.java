/*
 * Handles yes in the unblock prompt on a profile: asks the server to unblock the shown user and,
 * on success, republishes that user with blocking cleared.
 */
package app.main.core.ui;

import android.content.DialogInterface;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.fragments.ProfileFragment;

import app.network.api.ApiService;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Yes in the unblock prompt: unblocks the shown user. */
public final class UnblockClickListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;

    public UnblockClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        User user = fragment.profileViewModel.userData.getValue();
        // Nothing is sent until the profile has loaded.
        if (user == null) {
            return;
        }
        MainApplication.componentRegistry.get(ApiService.class).unblockUser(user.id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The same User object is changed and posted again, so the profile's observers
                    // see blocking off; on an error status or failure nothing changes.
                    user.blocking = false;
                    fragment.profileViewModel.userData.postValue(user);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
