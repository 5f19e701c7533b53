package com.app.core.sources.sections;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import app.filters.LoadState;
import app.network.api.ApiService;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.ArticleSection;
import com.allaza.selsarex.data.models.Wrappers;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Makes the sources of all article sections; data holds the newest source.
 */
public class SectionDataSource extends DataSource.Factory<Integer, ArticleSection> {
    public final MutableLiveData<Source> data = new MutableLiveData<>();

    @NonNull
    @Override
    public DataSource<Integer, ArticleSection> create() {
        Source source = new Source();
        data.postValue(source);
        return source;
    }

    /** Pages from 1; an empty page ends the list. state follows each load. */
    public static class Source extends d.y.e_2<Integer, ArticleSection> {
        public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ArticleSection> callback) {
            load(1, new PageCallback(this) {
                @Override
                void onPage(List<ArticleSection> sections, Integer next) {
                    callback.onResult(sections, null, next);
                }
            });
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ArticleSection> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ArticleSection> callback) {
            load(params.key, new PageCallback(this) {
                @Override
                void onPage(List<ArticleSection> sections, Integer next) {
                    callback.onResult(sections, next);
                }
            });
        }

        private void load(int page, PageCallback callback) {
            state.postValue(LoadState.LOADING);
            callback.page = page;
            MainApplication.componentRegistry.a(ApiService.class).searchArticleSections(null, page).enqueue(callback);
        }
    }

    abstract static class PageCallback implements Callback<Wrappers.Paginated<ArticleSection>> {
        public final Source source;
        public int page;

        PageCallback(Source source) {
            this.source = source;
        }

        abstract void onPage(List<ArticleSection> sections, Integer next);

        @Override
        public void onResponse(Call<Wrappers.Paginated<ArticleSection>> call, Response<Wrappers.Paginated<ArticleSection>> response) {
            if (response.isSuccessful() && response.body() != null) {
                List<ArticleSection> sections = response.body().data == null ? Collections.emptyList() : response.body().data;
                onPage(sections, sections.isEmpty() ? null : page + 1);
                source.state.postValue(LoadState.LOADED);
            } else {
                source.state.postValue(LoadState.ERROR);
            }
        }

        @Override
        public void onFailure(Call<Wrappers.Paginated<ArticleSection>> call, Throwable t) {
            source.state.postValue(LoadState.ERROR);
        }
    }
}
