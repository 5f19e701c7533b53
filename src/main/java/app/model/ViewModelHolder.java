package app.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Gift;
import com.allaza.selsarex.data.models.Wrappers;

import java.io.IOException;
import java.util.List;

import app.filters.LoadState;
import app.network.api.ApiService;
import retrofit2.Response;

/**
 * The gifts the signed-in user has received and not redeemed, page by page (from 1) from getGifts; an empty page ends the list.
 * value follows each load.
 */
public class ViewModelHolder extends PageKeyedDataSource<Integer, Gift> {
    public final MutableLiveData<LoadState> value = new MutableLiveData<>(LoadState.IDLE);

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Gift> callback) {
        List<Gift> items = load(1);
        // When load fails the callback is not called, and value is left at ERROR.
        if (items != null) {
            // Page 1 has no previous key. An empty first page gives no next key either, and paging
            // stops there.
            callback.onResult(items, null, items.isEmpty() ? null : 2);
            value.postValue(LoadState.LOADED);
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Gift> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Gift> callback) {
        List<Gift> items = load(params.key);
        if (items != null) {
            // The next key is this one plus one: page 3 asks for 4 next. An empty page gives null
            // and ends the list.
            callback.onResult(items, items.isEmpty() ? null : params.key + 1);
            value.postValue(LoadState.LOADED);
        }
    }

    /** One page, or null (value ERROR) when it could not be had. Paging calls this off the main thread. */
    private List<Gift> load(int page) {
        // postValue hands observers only the latest value, so a quick load may show LOADED without
        // LOADING ever being seen.
        value.postValue(LoadState.LOADING);
        try {
            Response<Wrappers.Paginated<Gift>> response = MainApplication.componentRegistry.get(ApiService.class).getGifts(page).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().data;
            }
        } catch (IOException e) {
            // ends in ERROR below
        }
        value.postValue(LoadState.ERROR);
        return null;
    }

    /** Makes the sources; liveData holds the newest. */
    public static class Factory extends DataSource.Factory<Integer, Gift> {
        public final MutableLiveData<ViewModelHolder> liveData = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, Gift> create() {
            ViewModelHolder source = new ViewModelHolder();
            // Posted rather than set, since paging may call create off the main thread.
            liveData.postValue(source);
            return source;
        }
    }
}
