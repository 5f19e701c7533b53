package app.filters;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.allaza.selsarex.data.models.Wrappers;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A source loading page n (from 1) through call(n); an empty page ends the list. state (of the
 * source's own LiveData type S) turns LOADING before each load and LOADED or ERROR after it, set
 * once the page is handed to the paged list, so that observers of it see the page.
 */
public abstract class PagedSource<T, S extends MutableLiveData<LoadState>> extends PageKeyedDataSource<Integer, T> {
    public final S state;

    protected PagedSource(S state) {
        this.state = state;
    }

    /** The call fetching the given page. */
    protected abstract Call<Wrappers.Paginated<T>> call(int page);

    /** A fetched page's items as handed to the paged list. */
    protected List<T> items(List<T> data) {
        // A null data list becomes an empty page, which ends the list.
        return data == null ? Collections.emptyList() : data;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, T> callback) {
        // Page 1 has no previous key; its next key is 2, or null when the first page is empty.
        load(1, (items, next) -> callback.onResult(items, null, next));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
        // params.key is the page number that the previous load gave as next.
        load(params.key, callback::onResult);
    }

    interface PageConsumer<T> {
        void accept(List<T> items, Integer next);
    }

    private void load(int page, PageConsumer<T> consumer) {
        // postValue, since loads may start off the main thread.
        state.postValue(LoadState.LOADING);
        call(page).enqueue(new Callback<Wrappers.Paginated<T>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<T>> call, Response<Wrappers.Paginated<T>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<T> items = items(response.body().data);
                    // The next key is page + 1 after a page with items; page 3 with items gives 4,
                    // and an empty page gives null, which stops loading.
                    consumer.accept(items, items.isEmpty() ? null : page + 1);
                    state.postValue(LoadState.LOADED);
                } else {
                    // On an error, or on a success with no body, the callback is never called;
                    // only state reports it.
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<T>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }
}
