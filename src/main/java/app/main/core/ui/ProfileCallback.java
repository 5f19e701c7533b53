/*
 * Receives the answer to a profile request and publishes it through the profile fragment's view
 * models.
 */
package app.main.core.ui;

import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;
import com.allaza.selsarex.fragments.ProfileFragment;

import app.filters.LoadState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The loaded profile goes to the fragment's view model; the stale flag is cleared. */
public final class ProfileCallback implements Callback<Wrappers.Single<User>> {
    public final ProfileFragment fragment;

    public ProfileCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
        // Only a 2xx answer clears the main view model's profileUpdated flag; an error status or
        // network failure leaves it as it was, along with the last user shown.
        if (response.isSuccessful()) {
            fragment.mainViewModel.profileUpdated = false;
            // postValue may be called from any thread; the user is posted before LOADED.
            fragment.profileViewModel.userData.postValue(response.body().data);
            fragment.profileViewModel.loadState.postValue(LoadState.LOADED);
        } else {
            fragment.profileViewModel.loadState.postValue(LoadState.ERROR);
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
        fragment.profileViewModel.loadState.postValue(LoadState.ERROR);
    }
}
