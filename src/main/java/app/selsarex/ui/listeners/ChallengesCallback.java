package app.selsarex.ui.listeners;

import com.allaza.selsarex.data.models.Challenge;
import com.allaza.selsarex.data.models.Wrappers;
import com.allaza.selsarex.fragments.DiscoverFragment;

import app.filters.LoadState;

/** The challenges for discover's carousel. */
public final class ChallengesCallback implements s.f_2<Wrappers.Paginated<Challenge>> {
    public final DiscoverFragment fragment;

    public ChallengesCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(s.d_2<Wrappers.Paginated<Challenge>> call, s.a0<Wrappers.Paginated<Challenge>> response) {
        if (response.a() && response.b != null) {
            fragment.viewModel.challenges.postValue(response.b.data);
            fragment.viewModel.mutableState.postValue(LoadState.LOADED);
        } else {
            fragment.viewModel.mutableState.postValue(LoadState.ERROR);
        }
    }

    @Override
    public void a(s.d_2<Wrappers.Paginated<Challenge>> call, Throwable t) {
        fragment.viewModel.mutableState.postValue(LoadState.ERROR);
    }
}
