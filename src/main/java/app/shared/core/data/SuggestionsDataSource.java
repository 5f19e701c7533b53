package app.shared.core.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.filters.LoadState;
import app.network.api.ApiService;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The suggested users, page by page (from 1) from getSuggestedUsers; an empty page ends the list.
 * state follows each load.
 */
public class SuggestionsDataSource extends PageKeyedDataSource<Integer, User> {
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, User> callback) {
        load(1, new PageCallback(this) {
            @Override
            void onPage(List<User> users, Integer next) {
                callback.onResult(users, null, next);
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, User> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, User> callback) {
        load(params.key, new PageCallback(this) {
            @Override
            void onPage(List<User> users, Integer next) {
                callback.onResult(users, next);
            }
        });
    }

    private void load(int page, PageCallback callback) {
        state.postValue(LoadState.LOADING);
        callback.page = page;
        MainApplication.componentRegistry.a(ApiService.class).getSuggestedUsers(page).enqueue(callback);
    }

    /** Hands a page to the paged list, then sets the state, so that observers of it see the page. */
    abstract static class PageCallback implements Callback<Wrappers.Paginated<User>> {
        public final SuggestionsDataSource source;
        public int page;

        PageCallback(SuggestionsDataSource source) {
            this.source = source;
        }

        abstract void onPage(List<User> users, Integer next);

        @Override
        public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
            if (response.isSuccessful() && response.body() != null) {
                List<User> users = response.body().data == null ? Collections.emptyList() : response.body().data;
                onPage(users, users.isEmpty() ? null : page + 1);
                source.state.postValue(LoadState.LOADED);
            } else {
                source.state.postValue(LoadState.ERROR);
            }
        }

        @Override
        public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
            source.state.postValue(LoadState.ERROR);
        }
    }

    /** Makes the sources; liveSource holds the newest. */
    public static class Factory extends DataSource.Factory<Integer, User> {
        public final MutableLiveData<SuggestionsDataSource> liveSource = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, User> create() {
            SuggestionsDataSource source = new SuggestionsDataSource();
            liveSource.postValue(source);
            return source;
        }
    }
}
