/*
 * Pages through the song sections by giving the shared PagedSource base an IDLE state holder and
 * the request for each page. The nested factory makes a fresh source on every create and publishes
 * it, so observers can reach the current source's state.
 */
package app.network;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.SongSection;
import com.allaza.selsarex.data.models.Wrappers;

import app.filters.LoadState;
import app.filters.PagedSource;
import app.network.api.ApiService;
import retrofit2.Call;

/** The song sections page by page (from 1); an empty page ends the list. state follows each load. */
public class SongSectionDataSource extends PagedSource<SongSection, MutableLiveData<LoadState>> {
    public SongSectionDataSource() {
        super(new MutableLiveData<>(LoadState.IDLE));
    }

    @Override
    protected Call<Wrappers.Paginated<SongSection>> call(int page) {
        // The first argument is always null; only the page number changes between calls.
        return MainApplication.componentRegistry.get(ApiService.class).searchSongSections(null, page);
    }

    /** Makes the section sources; dataSource holds the newest. */
    public static class Factory extends DataSource.Factory<Integer, SongSection> {
        public final MutableLiveData<SongSectionDataSource> dataSource = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, SongSection> create() {
            SongSectionDataSource source = new SongSectionDataSource();
            // postValue works from any thread, and paging may call create off the main thread;
            // observers see the new source once the main thread runs.
            dataSource.postValue(source);
            return source;
        }
    }
}
