/*
 * Handles the challenge-list request for discover. On a successful response with a body it posts
 * the list to the view model's challenges and the state LOADED; on any other outcome it posts
 * ERROR.
 */
package app.selsarex.ui.listeners;

import com.allaza.selsarex.data.models.Challenge;
import com.allaza.selsarex.data.models.Wrappers;
import com.allaza.selsarex.fragments.DiscoverFragment;

import app.filters.LoadState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The challenges for discover's carousel. */
public final class ChallengesCallback implements Callback<Wrappers.Paginated<Challenge>> {
    public final DiscoverFragment fragment;

    public ChallengesCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Wrappers.Paginated<Challenge>> call, Response<Wrappers.Paginated<Challenge>> response) {
        // A successful body whose data is null still posts null to challenges.
        if (response.isSuccessful() && response.body() != null) {
            fragment.viewModel.challenges.postValue(response.body().data);
            fragment.viewModel.mutableState.postValue(LoadState.LOADED);
        } else {
            fragment.viewModel.mutableState.postValue(LoadState.ERROR);
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Paginated<Challenge>> call, Throwable t) {
        // Network errors and cancelled calls arrive here and leave challenges unchanged.
        fragment.viewModel.mutableState.postValue(LoadState.ERROR);
    }
}
