package app.network.sections;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.ClipSection;
import com.allaza.selsarex.data.models.Wrappers;

import java.util.Collections;
import java.util.List;

import app.filters.LoadState;
import app.network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Makes the sources of the discover sections; sourceLiveData holds the newest. */
public class SectionsDataSourceFactory extends DataSource.Factory<Integer, ClipSection> {
    public final d.r.t<SectionsDataSource> sourceLiveData = new d.r.t<>();

    @NonNull
    @Override
    public DataSource<Integer, ClipSection> create() {
        SectionsDataSource source = new SectionsDataSource();
        sourceLiveData.j(source);
        return source;
    }

    /** The clip sections page by page (from 1); an empty page ends the list. state follows each load. */
    public static class SectionsDataSource extends PageKeyedDataSource<Integer, ClipSection> {
        public final d.r.t<LoadState> state = new d.r.t<>(LoadState.IDLE);

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ClipSection> callback) {
            load(1, (sections, next) -> callback.onResult(sections, null, next));
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ClipSection> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ClipSection> callback) {
            load(params.key, callback::onResult);
        }

        interface PageConsumer {
            void accept(List<ClipSection> sections, Integer next);
        }

        private void load(int page, PageConsumer consumer) {
            state.j(LoadState.LOADING);
            MainApplication.componentRegistry.a(ApiService.class).searchClipSections(null, page)
                    .enqueue(new Callback<Wrappers.Paginated<ClipSection>>() {
                        @Override
                        public void onResponse(Call<Wrappers.Paginated<ClipSection>> call, Response<Wrappers.Paginated<ClipSection>> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                List<ClipSection> sections = response.body().data == null ? Collections.emptyList() : response.body().data;
                                consumer.accept(sections, sections.isEmpty() ? null : page + 1);
                                state.j(LoadState.LOADED);
                            } else {
                                state.j(LoadState.ERROR);
                            }
                        }

                        @Override
                        public void onFailure(Call<Wrappers.Paginated<ClipSection>> call, Throwable t) {
                            state.j(LoadState.ERROR);
                        }
                    });
        }
    }
}
