package app.network;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.SongSection;
import com.allaza.selsarex.data.models.Wrappers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.filters.LoadState;
import app.network.api.ApiService;
import retrofit2.Response;

/** The song sections page by page (from 1); an empty page ends the list. state follows each load. */
public class SongSectionDataSource extends d.y.e_2<Integer, SongSection> {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, SongSection> callback) {
        List<SongSection> sections = load(1);
        if (sections != null) callback.onResult(sections, null, sections.isEmpty() ? null : 2);
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, SongSection> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, SongSection> callback) {
        List<SongSection> sections = load(params.key);
        if (sections != null) callback.onResult(sections, sections.isEmpty() ? null : params.key + 1);
    }

    private List<SongSection> load(int page) {
        state.postValue(LoadState.LOADING);
        try {
            Response<Wrappers.Paginated<SongSection>> response = MainApplication.componentRegistry.a(ApiService.class)
                    .searchSongSections(null, page).execute();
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

    /** Makes the section sources; dataSource holds the newest. */
    public static class Factory extends DataSource.Factory<Integer, SongSection> {
        public final MutableLiveData<SongSectionDataSource> dataSource = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, SongSection> create() {
            SongSectionDataSource source = new SongSectionDataSource();
            dataSource.postValue(source);
            return source;
        }
    }
}
