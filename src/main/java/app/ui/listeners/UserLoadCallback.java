/*
 * Handles the Retrofit reply that loads a user for MainActivity. A successful reply posts the
 * returned user to the view model. Every outcome, whether success, error reply or transport
 * failure, sets loadState to LOADED, so a loading indicator tied to it always ends.
 */
package app.ui.listeners;

import app.filters.LoadState;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLoadCallback implements Callback<Wrappers.Single<User>> {
    public final MainActivity activity;

    public UserLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Call<Wrappers.Single<User>> call,
                           final Response<Wrappers.Single<User>> response) {
        int statusCode = response != null ? response.raw().code() : -1;
        if (response != null && response.isSuccessful()) {
            // postValue can be called from any thread and delivers on the main thread.
            activity.viewModel.user.postValue(response.body().data);
            activity.viewModel.loadState.postValue(LoadState.LOADED);
        } else {
            // Error replies leave the previous user value as it was.
            activity.viewModel.loadState.postValue(LoadState.LOADED);
        }
    }

    @Override
    public void onFailure(final Call<Wrappers.Single<User>> call, final Throwable t) {
        activity.viewModel.loadState.postValue(LoadState.LOADED);
    }
}
