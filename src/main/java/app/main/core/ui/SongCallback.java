package app.main.core.ui;

import com.allaza.selsarex.data.models.Song;
import com.allaza.selsarex.data.models.Wrappers;
import com.allaza.selsarex.fragments.ClipGridFragment;

import app.filters.LoadState;

/** The song of a song's clip grid, for its header. */
public final class SongCallback implements s.f_2<Wrappers.Single<Song>> {
    public final ClipGridFragment fragment;

    public SongCallback(ClipGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(s.d_2<Wrappers.Single<Song>> call, s.a0<Wrappers.Single<Song>> response) {
        if (response.a() && response.b != null) {
            fragment.viewModel.song.postValue(response.b.data);
            fragment.viewModel.loadState.postValue(LoadState.LOADED);
        } else {
            fragment.viewModel.loadState.postValue(LoadState.ERROR);
        }
    }

    @Override
    public void a(s.d_2<Wrappers.Single<Song>> call, Throwable t) {
        fragment.viewModel.loadState.postValue(LoadState.ERROR);
    }
}
