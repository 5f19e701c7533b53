package app.network;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Song;
import com.allaza.selsarex.data.models.Wrappers;

import java.util.Collections;
import java.util.List;

import app.filters.LoadState;
import app.filters.PagedSource;
import app.network.api.ApiService;
import retrofit2.Call;

/**
 * Songs matching the factory's query in its chosen sections (all when none), page by page from 1;
 * an empty page ends the list. state follows each load.
 */
public class SongDataSource extends PagedSource<Song, MutableLiveData<LoadState>> {
    public final String query;
    public final List<Integer> sections;

    public SongDataSource(String query, List<Integer> sections) {
        super(new MutableLiveData<>(LoadState.IDLE));
        this.query = query;
        this.sections = sections;
    }

    @Override
    protected Call<Wrappers.Paginated<Song>> call(int page) {
        // A null sections list is sent as an empty one, which stands for all sections.
        return MainApplication.componentRegistry.get(ApiService.class)
                .searchSongs(query, sections == null ? Collections.emptyList() : sections, page);
    }

    /** Makes the sources for the current query and sections; dataSource holds the newest. */
    public static class Factory extends DataSource.Factory<Integer, Song> {
        /**
         * Not final: a new query or list reaches only sources created afterwards. The current
         * source keeps the reference it was built with.
         */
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
