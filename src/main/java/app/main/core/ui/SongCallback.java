/*
 * Receives the song for a song's clip grid and publishes it with a load state on the grid's view
 * model.
 */
package app.main.core.ui;

import com.allaza.selsarex.data.models.Song;
import com.allaza.selsarex.data.models.Wrappers;
import com.allaza.selsarex.fragments.ClipGridFragment;

import app.filters.LoadState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The song of a song's clip grid, for its header. */
public final class SongCallback implements Callback<Wrappers.Single<Song>> {
    public final ClipGridFragment fragment;

    public SongCallback(ClipGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<Song>> call, Response<Wrappers.Single<Song>> response) {
        // A 2xx answer with an empty body counts as an error, as does any other status or a
        // network failure; then song keeps its last value.
        if (response.isSuccessful() && response.body() != null) {
            // The song is posted before LOADED, both via postValue, which works off the main
            // thread.
            fragment.viewModel.song.postValue(response.body().data);
            fragment.viewModel.loadState.postValue(LoadState.LOADED);
        } else {
            fragment.viewModel.loadState.postValue(LoadState.ERROR);
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Single<Song>> call, Throwable t) {
        fragment.viewModel.loadState.postValue(LoadState.ERROR);
    }
}
