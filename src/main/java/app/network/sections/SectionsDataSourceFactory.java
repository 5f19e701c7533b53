package app.network.sections;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.ClipSection;
import com.allaza.selsarex.data.models.Wrappers;

import app.filters.LoadState;
import app.filters.PagedSource;
import app.network.api.ApiService;
import retrofit2.Call;

/** Makes the sources of the discover sections; sourceLiveData holds the newest. */
public class SectionsDataSourceFactory extends DataSource.Factory<Integer, ClipSection> {
    public final MutableLiveData<SectionsDataSource> sourceLiveData = new MutableLiveData<>();

    @NonNull
    @Override
    public DataSource<Integer, ClipSection> create() {
        SectionsDataSource source = new SectionsDataSource();
        // Posted rather than set, since paging may call create off the main thread.
        sourceLiveData.postValue(source);
        return source;
    }

    /** The clip sections page by page (from 1); an empty page ends the list. state follows each load. */
    public static class SectionsDataSource extends PagedSource<ClipSection, MutableLiveData<LoadState>> {
        public SectionsDataSource() {
            // Each source has its own state starting at IDLE, so it never shows the last source's
            // state.
            super(new MutableLiveData<>(LoadState.IDLE));
        }

        @Override
        protected Call<Wrappers.Paginated<ClipSection>> call(int page) {
            // Null query on every page; only the page number changes.
            return MainApplication.componentRegistry.get(ApiService.class).searchClipSections(null, page);
        }
    }
}
