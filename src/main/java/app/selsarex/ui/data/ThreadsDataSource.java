package app.selsarex.ui.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Thread;
import com.allaza.selsarex.data.models.Wrappers;

import java.io.IOException;
import java.util.List;

import app.filters.LoadState;
import app.network.api.ApiService;
import retrofit2.Response;

/**
 * The signed-in user's threads, page by page (from 1) from getThreads; an empty page ends the
 * list. state follows each load, set after the page is handed on.
 */
public class ThreadsDataSource extends PageKeyedDataSource<Integer, Thread> {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    /** Whether the first page came back empty: state LOADED may reach observers ahead of the list. */
    public volatile boolean empty;

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Thread> callback) {
        List<Thread> threads = load(1);
        if (threads != null) {
            empty = threads.isEmpty();
            callback.onResult(threads, null, threads.isEmpty() ? null : 2);
            state.postValue(LoadState.LOADED);
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Thread> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Thread> callback) {
        List<Thread> threads = load(params.key);
        if (threads != null) {
            callback.onResult(threads, threads.isEmpty() ? null : params.key + 1);
            state.postValue(LoadState.LOADED);
        }
    }

    /** One page, or null (state ERROR) when it could not be had. Paging calls this off the main thread. */
    private List<Thread> load(int page) {
        state.postValue(LoadState.LOADING);
        try {
            Response<Wrappers.Paginated<Thread>> response = MainApplication.componentRegistry.get(ApiService.class).getThreads(page).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().data;
            }
        } catch (IOException e) {
            // ends in ERROR below
        }
        state.postValue(LoadState.ERROR);
        return null;
    }

    /** Makes the sources; dataSources holds the newest. */
    public static class Factory extends DataSource.Factory<Integer, Thread> {
        public final MutableLiveData<ThreadsDataSource> dataSources = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, Thread> create() {
            ThreadsDataSource source = new ThreadsDataSource();
            dataSources.postValue(source);
            return source;
        }
    }
}
