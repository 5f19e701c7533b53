package app.network;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Song;
import com.allaza.selsarex.data.models.Wrappers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.filters.LoadState;
import app.network.api.ApiService;
import retrofit2.Response;

/**
 * Songs matching the factory's query in its chosen sections (all when none), page by page from 1;
 * an empty page ends the list. state follows each load.
 */
public class SongDataSource extends d.y.e_2<Integer, Song> {
    public final String query;
    public final List<Integer> sections;
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    public SongDataSource(String query, List<Integer> sections) {
        this.query = query;
        this.sections = sections;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Song> callback) {
        List<Song> songs = load(1);
        if (songs != null) callback.onResult(songs, null, songs.isEmpty() ? null : 2);
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Song> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Song> callback) {
        List<Song> songs = load(params.key);
        if (songs != null) callback.onResult(songs, songs.isEmpty() ? null : params.key + 1);
    }

    /** One page, or null (state ERROR) when it could not be had; paging calls this off the main thread. */
    private List<Song> load(int page) {
        state.postValue(LoadState.LOADING);
        try {
            Response<Wrappers.Paginated<Song>> response = MainApplication.componentRegistry.a(ApiService.class)
                    .searchSongs(query, sections == null ? Collections.emptyList() : sections, page).execute();
            if (response.isSuccessful() && response.body() != null) {
                state.postValue(LoadState.LOADED);
                return response.body().data == null ? Collections.emptyList() : response.body().data;
            }
        } catch (IOException e) {
            // ends in ERROR below
        }
        state.postValue(LoadState.ERROR);
        return null;
    }

    /** Makes the sources for the current query and sections; dataSource holds the newest. */
    public static class Factory extends DataSource.Factory<Integer, Song> {
        public String query;
        public List<Integer> items;
        public final MutableLiveData<SongDataSource> dataSource = new MutableLiveData<>();

        public Factory(String query, List<Integer> items) {
            this.query = query;
            this.items = items;
        }

        @NonNull
        @Override
        public DataSource<Integer, Song> create() {
            SongDataSource source = new SongDataSource(query, items);
            dataSource.postValue(source);
            return source;
        }
    }
}
