package app.main.core.data;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.Wrappers;

import app.filters.LoadState;
import app.filters.PagedSource;
import app.network.api.ApiService;
import retrofit2.Call;

/**
 * Clips page by page (from 1) from getClips, filtered by the params bundle: "mine", "liked",
 * "saved", "following" (booleans), "user", "song", "first" (ints), "languages", "hashtags"
 * (strings) and "sections" (ints). An empty page ends the list; state follows each load.
 */
public class ClipPageSource extends PagedSource<Clip, MutableLiveData<LoadState>> {
    public final Bundle params;

    public ClipPageSource(Bundle params) {
        super(new MutableLiveData<>(LoadState.IDLE));
        // A null bundle is replaced so the lookups below need no null checks.
        this.params = params == null ? new Bundle() : params;
    }

    @Override
    protected Call<Wrappers.Paginated<Clip>> call(int page) {
        // The nulls are filters this source never sets.
        return MainApplication.componentRegistry.get(ApiService.class).getClips(
                flag("mine"), null, flag("liked"), flag("saved"), flag("following"),
                number("user"), number("song"), params.getStringArrayList("languages"),
                params.getIntegerArrayList("sections"), params.getStringArrayList("hashtags"),
                null, null, number("first"), null, null, page, null);
    }

    private Boolean flag(String key) {
        // Absent and false both give null, so a false flag is left out rather than sent as false.
        return params.getBoolean(key) ? Boolean.TRUE : null;
    }

    private Integer number(String key) {
        // containsKey tells a missing key from a stored 0, which getInt returns in both cases.
        return params.containsKey(key) ? params.getInt(key) : null;
    }

    /** Makes the sources; sources holds the newest. */
    public static class ClipDataSource extends DataSource.Factory<Integer, Clip> {
        public final Bundle params;
        public final MutableLiveData<ClipPageSource> sources = new MutableLiveData<>();

        public ClipDataSource(Bundle params) {
            this.params = params;
        }

        @NonNull
        @Override
        public DataSource<Integer, Clip> create() {
            // Every invalidation asks for a new source, so a refresh must go through sources, not
            // a held reference.
            ClipPageSource source = new ClipPageSource(params);
            // postValue, since create can run off the main thread, where setValue would throw.
            sources.postValue(source);
            return source;
        }
    }
}
