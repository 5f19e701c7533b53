package app.selsarex.ui.sources;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Item;
import com.allaza.selsarex.data.models.Wrappers;

import java.io.IOException;
import java.util.List;

import app.filters.LoadState;
import app.network.api.ApiService;
import retrofit2.Response;

/**
 * The gift items on sale, page by page (from 1) from getItems; an empty page ends the list.
 * state follows each load.
 */
public class ItemDataSource extends PageKeyedDataSource<Integer, Item> {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Item> callback) {
        List<Item> items = load(1);
        if (items != null) {
            // Page 1 has no previous key. The next key is 2 unless this page is empty, which ends
            // the list at once.
            callback.onResult(items, null, items.isEmpty() ? null : 2);
            state.postValue(LoadState.LOADED);
        }
    }

    /**
     * Pages start at 1 and only go forward, so nothing is ever loaded before.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Item> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Item> callback) {
        // When the load fails the callback is not called, and state stays ERROR.
        List<Item> items = load(params.key);
        if (items != null) {
            // The next key is one past this page, e.g. page 3 leads to 4. An empty page gives
            // null, so paging asks for no more.
            callback.onResult(items, items.isEmpty() ? null : params.key + 1);
            state.postValue(LoadState.LOADED);
        }
    }

    /** One page, or null (state ERROR) when it could not be had. Paging calls this off the main thread. */
    private List<Item> load(int page) {
        // postValue rather than setValue, because this runs off the main thread.
        state.postValue(LoadState.LOADING);
        try {
            // execute() blocks until the answer comes, which is allowed only because this runs off
            // the main thread.
            Response<Wrappers.Paginated<Item>> response = MainApplication.componentRegistry.get(ApiService.class).getItems(page).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().data;
            }
        } catch (IOException e) {
            // ends in ERROR below
        }
        state.postValue(LoadState.ERROR);
        return null;
    }

    /** Makes the sources; liveData holds the newest. */
    public static class Factory extends DataSource.Factory<Integer, Item> {
        public final MutableLiveData<ItemDataSource> liveData = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, Item> create() {
            ItemDataSource source = new ItemDataSource();
            // postValue, since create may be called off the main thread; observers get the new
            // source after it is returned.
            liveData.postValue(source);
            return source;
        }
    }
}
