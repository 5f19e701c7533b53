package app.main.core.data;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.Wrappers;

import java.util.Collections;
import java.util.List;

import app.filters.LoadState;
import app.network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clips page by page (from 1) from getClips, filtered by the params bundle: "mine", "liked",
 * "saved", "following" (booleans), "user", "song", "first" (ints), "languages", "hashtags"
 * (strings) and "sections" (ints). An empty page ends the list; state follows each load.
 */
public class ClipPageSource extends PageKeyedDataSource<Integer, Clip> {
    public final Bundle params;
    public final d.r.t<LoadState> state = new d.r.t<>(LoadState.IDLE);

    public ClipPageSource(Bundle params) {
        this.params = params == null ? new Bundle() : params;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Clip> callback) {
        load(1, (clips, next) -> callback.onResult(clips, null, next));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Clip> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Clip> callback) {
        load(params.key, callback::onResult);
    }

    interface PageConsumer {
        void accept(List<Clip> clips, Integer next);
    }

    private void load(int page, PageConsumer consumer) {
        state.j(LoadState.LOADING);
        MainApplication.componentRegistry.a(ApiService.class).getClips(
                flag("mine"), null, flag("liked"), flag("saved"), flag("following"),
                number("user"), number("song"), params.getStringArrayList("languages"),
                params.getIntegerArrayList("sections"), params.getStringArrayList("hashtags"),
                null, null, number("first"), null, null, page, null)
                .enqueue(new Callback<Wrappers.Paginated<Clip>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<Clip>> call, Response<Wrappers.Paginated<Clip>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            List<Clip> clips = response.body().data == null ? Collections.emptyList() : response.body().data;
                            consumer.accept(clips, clips.isEmpty() ? null : page + 1);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<Clip>> call, Throwable t) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    private Boolean flag(String key) {
        return params.getBoolean(key) ? Boolean.TRUE : null;
    }

    private Integer number(String key) {
        return params.containsKey(key) ? params.getInt(key) : null;
    }

    /** Makes the sources; sources holds the newest. */
    public static class ClipDataSource extends DataSource.Factory<Integer, Clip> {
        public final Bundle params;
        public final d.r.t<ClipPageSource> sources = new d.r.t<>();

        public ClipDataSource(Bundle params) {
            this.params = params;
        }

        @NonNull
        @Override
        public DataSource<Integer, Clip> create() {
            ClipPageSource source = new ClipPageSource(params);
            sources.j(source);
            return source;
        }
    }
}
