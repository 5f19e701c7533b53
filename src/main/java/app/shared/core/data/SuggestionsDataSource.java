package app.shared.core.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import app.filters.LoadState;
import app.filters.PagedSource;
import app.network.api.ApiService;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;

import retrofit2.Call;

/**
 * The suggested users, page by page (from 1) from getSuggestedUsers; an empty page ends the list.
 * state follows each load.
 */
public class SuggestionsDataSource extends PagedSource<User, MutableLiveData<LoadState>> {
    public SuggestionsDataSource() {
        // The state starts IDLE until the first load.
        super(new MutableLiveData<>(LoadState.IDLE));
    }

    @Override
    protected Call<Wrappers.Paginated<User>> call(int page) {
        // Only builds the call for the page; it is not run here.
        return MainApplication.componentRegistry.get(ApiService.class).getSuggestedUsers(page);
    }

    /** Makes the sources; liveSource holds the newest. */
    public static class Factory extends DataSource.Factory<Integer, User> {
        public final MutableLiveData<SuggestionsDataSource> liveSource = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, User> create() {
            SuggestionsDataSource source = new SuggestionsDataSource();
            // postValue, since create may run off the main thread. SourceStateSelector reads the
            // state of whichever source this holds.
            liveSource.postValue(source);
            return source;
        }
    }
}
